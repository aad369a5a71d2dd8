/*
 * A zero-argument function that does nothing and returns Unit; INSTANCE shares one copy.
 */
package app.review

import kotlin.jvm.internal.Lambda

class ReturnUnitLambda(arity: Int) : Lambda<Unit>(arity), () -> Unit {
  public override fun invoke(): Unit {
    return Unit
  }

  companion object {
    val INSTANCE: ReturnUnitLambda = ReturnUnitLambda(0)
  }
}
