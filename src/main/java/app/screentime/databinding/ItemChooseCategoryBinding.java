/*
 * Abstract binding for a category list item with an icon, a CheckedImageView, and name and label
 * texts. It has three variables, a CategoryDisplayLabel, a selected flag and a click listener,
 * whose abstract setters a subclass implements. Static factories inflate the item layout,
 * optionally into a parent.
 */
package app.screentime.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import app.usage2.CategoryDisplayLabel;
import master.app.screentime.R;
import master.app.screentime.widget.CheckedImageView;

public abstract class ItemChooseCategoryBinding extends ViewDataBinding {

	public final ImageView imageIcon;
	public final CheckedImageView checkedImage;
	public final TextView textName;
	public final TextView labelText;
	protected CategoryDisplayLabel category;
	/**
	 * A boxed Boolean, so it can be null as well as true or false.
	 */
	protected Boolean selected;
	protected View.OnClickListener clickHandler;

	protected ItemChooseCategoryBinding(Object _bindingComponent, View _root, int _localFieldCount, ImageView imageIcon, CheckedImageView checkedImage, TextView textName, TextView labelText) {
		super(_bindingComponent, _root, _localFieldCount);
		this.imageIcon = imageIcon;
		this.checkedImage = checkedImage;
		this.textName = textName;
		this.labelText = labelText;
	}

	/**
	 * Passing a parent with attachToRoot false gives the root layout parameters from that parent
	 * without adding the view to it.
	 */
	public static ItemChooseCategoryBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
		return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
	}

	@Deprecated
	public static ItemChooseCategoryBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, Object component) {
		return inflateInternal(inflater, R.layout.item_choose_category, root, attachToRoot, component);
	}


	public abstract void setSelected(Boolean selected);


	public abstract void setClickHandler(View.OnClickListener clickHandler);


	public abstract void setCategory(CategoryDisplayLabel category);
}
