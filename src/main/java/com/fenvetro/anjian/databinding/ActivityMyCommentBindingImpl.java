/*
 * Concrete binding for activity_my_comment. A static table maps each view id to a slot in an
 * array, and the constructor has mapBindings fill that array from the inflated tree before passing
 * the slots to the parent's view fields. The dirty-flag methods drive the library's rebind cycle.
 * Nothing here is bound to data, so executeBindings only clears the flag word, and after the first
 * pass hasPendingBindings reports false.
 */
package com.fenvetro.anjian.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.fenvetro.anjian.R;

public class ActivityMyCommentBindingImpl extends ActivityMyCommentBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // There are no included layouts to bind, so mapBindings gets no include table.
        sIncludes = null;
        // Slot 0 is reserved for the root layout, so the ids take slots 1 to 26. The 27 passed to
        // mapBindings is the highest slot plus one.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.imageview, 1);
        sViewsWithIds.put(R.id.guideline, 2);
        sViewsWithIds.put(R.id.guideline5, 3);
        sViewsWithIds.put(R.id.textView12, 4);
        sViewsWithIds.put(R.id.line3, 5);
        sViewsWithIds.put(R.id.scrollView3, 6);
        sViewsWithIds.put(R.id.linearLayout_focu, 7);
        sViewsWithIds.put(R.id.textView60, 8);
        sViewsWithIds.put(R.id.textView61, 9);
        sViewsWithIds.put(R.id.view11, 10);
        sViewsWithIds.put(R.id.textView73, 11);
        sViewsWithIds.put(R.id.editText2, 12);
        sViewsWithIds.put(R.id.textView164, 13);
        sViewsWithIds.put(R.id.textView74, 14);
        sViewsWithIds.put(R.id.phone1, 15);
        sViewsWithIds.put(R.id.imageView8, 16);
        sViewsWithIds.put(R.id.imageView5, 17);
        sViewsWithIds.put(R.id.imageView6, 18);
        sViewsWithIds.put(R.id.imageView9, 19);
        sViewsWithIds.put(R.id.imageView10, 20);
        sViewsWithIds.put(R.id.textView75, 21);
        sViewsWithIds.put(R.id.editText4, 22);
        sViewsWithIds.put(R.id.view12, 23);
        sViewsWithIds.put(R.id.textView77, 24);
        sViewsWithIds.put(R.id.editText5, 25);
        sViewsWithIds.put(R.id.button5, 26);
    }
    // views
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;

    /**
     * mapBindings walks root once and returns an array of 27 in which each view sits at its slot
     * from sViewsWithIds. The array goes through a second constructor because Java requires the
     * super call first, and this is the only way to compute the array before it.
     */
    public ActivityMyCommentBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 27, sIncludes, sViewsWithIds));
    }
    private ActivityMyCommentBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Each cast reads the slot recorded for that id. For example, button5 is bindings[26]
        // because R.id.button5 was put at 26. The arguments follow the parent constructor's
        // parameter order, not slot order.
        super(bindingComponent, root, 0
            , (android.widget.Button) bindings[26]
            , (android.widget.EditText) bindings[12]
            , (android.widget.EditText) bindings[22]
            , (android.widget.EditText) bindings[25]
            , (androidx.constraintlayout.widget.Guideline) bindings[2]
            , (androidx.constraintlayout.widget.Guideline) bindings[3]
            , (android.widget.ImageView) bindings[20]
            , (android.widget.ImageView) bindings[17]
            , (android.widget.ImageView) bindings[18]
            , (android.widget.ImageView) bindings[16]
            , (android.widget.ImageView) bindings[19]
            , (android.widget.ImageView) bindings[1]
            , (android.view.View) bindings[5]
            , (android.widget.LinearLayout) bindings[7]
            , (android.widget.ImageView) bindings[15]
            , (androidx.core.widget.NestedScrollView) bindings[6]
            , (android.widget.TextView) bindings[4]
            , (android.widget.TextView) bindings[13]
            , (android.widget.TextView) bindings[8]
            , (android.widget.TextView) bindings[9]
            , (android.widget.TextView) bindings[11]
            , (android.widget.TextView) bindings[14]
            , (android.widget.TextView) bindings[21]
            , (android.widget.TextView) bindings[24]
            , (android.view.View) bindings[10]
            , (android.view.View) bindings[23]
            );
        // Slot 0 is the root ConstraintLayout. Its tag is cleared, and setRootTag then stores this
        // binding on root so a later bind on the same view can find it.
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        // Runs after every field is assigned, so the first rebind is queued only once the object
        // is complete.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        // The lock on this guards mDirtyFlags between threads that request rebinds and the thread
        // running executeBindings.
        synchronized(this) {
                // Assigns instead of OR-ing, which replaces the all-ones start value. Any non-zero
                // value makes hasPendingBindings true.
                mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        return true;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // With a local field count of 0 there are no observed fields, so no field change triggers
        // a rebind.
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            // Nothing is bound, so clearing the flags is the whole pass. Without this,
            // hasPendingBindings would stay true.
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): null
    flag mapping end*/
}
