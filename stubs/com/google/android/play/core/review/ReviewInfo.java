// Stand-in for Play Core's ReviewInfo (not served): carries nothing.
package com.google.android.play.core.review;

public abstract class ReviewInfo {
}
