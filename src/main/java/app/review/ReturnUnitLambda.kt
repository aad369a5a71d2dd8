package app.review

import callback.ScanErrorCallback
import core.UnitValue
import kotlin.jvm.internal.Lambda

class ReturnUnitLambda(arity: Int) : Lambda<UnitValue?>(arity), ScanErrorCallback<UnitValue?> {
  public override fun invoke(): UnitValue {
    return UnitValue.INSTANCE
  }

  companion object {
    val INSTANCE: ReturnUnitLambda = ReturnUnitLambda(0)
  }
}
