/*
 * Empty abstract FragmentActivity base that adds no behaviour of its own.
 */
package app;

import androidx.fragment.app.FragmentActivity;

public abstract class BaseActivity extends FragmentActivity {

}
