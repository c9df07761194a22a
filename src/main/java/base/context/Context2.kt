package base.context

interface Context2<T>
