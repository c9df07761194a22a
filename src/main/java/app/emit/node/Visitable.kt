package app.emit.node

interface Visitable<T>
