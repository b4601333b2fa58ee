package app.random;

import i6.h_2;
import random.a_2;

import java.util.Random;
import java.util.concurrent.ThreadLocalRandom;

public final class ThreadLocalRandomProvider extends a_2 {

	@Override
	public Random c() {
		// Fetch the generator on every call. It belongs to the calling thread and must not be kept
		// or shared across threads.
		ThreadLocalRandom current = ThreadLocalRandom.current();
		h_2.d(current, "ThreadLocalRandom.current()");
		return current;
	}
}
