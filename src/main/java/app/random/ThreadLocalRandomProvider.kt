/*
 * Supplies the BaseRandom operations from the calling thread's ThreadLocalRandom, fetched fresh on
 * each call, so every thread draws from its own generator with no shared state or locking.
 */
package app.random

import java.util.concurrent.ThreadLocalRandom
import randombase.BaseRandom

public class ThreadLocalRandomProvider : BaseRandom() {
  public override val random: java.util.Random
    get() {
      val random = ThreadLocalRandom.current()
      return random
    }

  /**
   * Origin is inclusive and bound exclusive; origin >= bound throws IllegalArgumentException.
   */
  public override fun nextInt(origin: Int, bound: Int): Int {
    return ThreadLocalRandom.current().nextInt(origin, bound)
  }

  public override fun nextDouble(bound: Double): Double {
    return ThreadLocalRandom.current().nextDouble(bound)
  }

  public override fun nextLong(origin: Long, bound: Long): Long {
    return ThreadLocalRandom.current().nextLong(origin, bound)
  }

  public override fun nextLong(bound: Long): Long {
    return ThreadLocalRandom.current().nextLong(bound)
  }
}
