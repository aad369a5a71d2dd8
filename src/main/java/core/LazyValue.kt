package core

/** A value computed on first use and kept. */
typealias LazyValue = Lazy<Any?>
