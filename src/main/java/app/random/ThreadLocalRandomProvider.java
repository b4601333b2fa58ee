/*
 * Backs a Kotlin Random with ThreadLocalRandom, fetched on every getImpl call so each calling
 * thread draws from its own generator.
 */
package app.random;

import kotlin.jvm.internal.Intrinsics;
import kotlin.random.AbstractPlatformRandom;

import java.util.Random;
import java.util.concurrent.ThreadLocalRandom;

public final class ThreadLocalRandomProvider extends AbstractPlatformRandom {

	@Override
	public Random getImpl() {
		ThreadLocalRandom current = ThreadLocalRandom.current();
		Intrinsics.checkNotNullExpressionValue(current, "ThreadLocalRandom.current()");
		return current;
	}
}
