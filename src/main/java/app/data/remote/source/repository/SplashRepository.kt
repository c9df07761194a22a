package app.data.remote.source.repository

class SplashRepository
