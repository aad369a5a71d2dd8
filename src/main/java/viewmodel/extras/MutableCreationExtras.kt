package viewmodel.extras

/**
 * Extras that start as a copy of the given [initialExtras].
 */
public class MutableCreationExtras(initialExtras: CreationExtras) : CreationExtras() {
    init {
        // Entries are copied when the object is built, so later changes to either map do not
        // affect the other.
        this.extras.putAll(initialExtras.extras)
    }

    public constructor() : this(object : CreationExtras() {})
}
