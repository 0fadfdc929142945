/*
 * Concrete binding for activity_device_info. A static table maps each view id to a slot,
 * mapBindings fills a 38-slot array from the root's view tree, and the private constructor casts
 * each slot to its view type and hands it to ActivityDeviceInfoBinding in that class's parameter
 * order. The layout binds no variables or expressions, so the dirty-flag methods only track
 * whether a rebind was requested. invalidateAll sets the flag and requests a rebind,
 * executeBindings clears it, and hasPendingBindings reports it.
 */
package com.fenvetro.anjian.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.fenvetro.anjian.R;

public class ActivityDeviceInfoBindingImpl extends ActivityDeviceInfoBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;

    static {
        sIncludes = null;
        // Keys are R.id values and values are slots 1 to 37 of the bindings array; slot 0 is
        // reserved for the root view, which mapBindings places separately.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.imageview, 1);
        sViewsWithIds.put(R.id.guideline, 2);
        sViewsWithIds.put(R.id.guideline5, 3);
        sViewsWithIds.put(R.id.textView12, 4);
        sViewsWithIds.put(R.id.line3, 5);
        sViewsWithIds.put(R.id.imageView19, 6);
        sViewsWithIds.put(R.id.smartLayout, 7);
        sViewsWithIds.put(R.id.linearlayout, 8);
        sViewsWithIds.put(R.id.headLayout, 9);
        sViewsWithIds.put(R.id.textView44, 10);
        sViewsWithIds.put(R.id.textView45, 11);
        sViewsWithIds.put(R.id.textView52, 12);
        sViewsWithIds.put(R.id.textView273, 13);
        sViewsWithIds.put(R.id.powerView, 14);
        sViewsWithIds.put(R.id.chartLayout, 15);
        sViewsWithIds.put(R.id.textView46, 16);
        sViewsWithIds.put(R.id.radiosLayout, 17);
        sViewsWithIds.put(R.id.radioGroup, 18);
        sViewsWithIds.put(R.id.textView166, 19);
        sViewsWithIds.put(R.id.textView167, 20);
        sViewsWithIds.put(R.id.textView168, 21);
        sViewsWithIds.put(R.id.textView266, 22);
        sViewsWithIds.put(R.id.textView267, 23);
        sViewsWithIds.put(R.id.textView268, 24);
        // Worked example: R.id.AAChartView maps to 25, so mapBindings puts that view in
        // bindings[25]. The constructor casts it to AAChartView and passes it as the first view
        // argument.
        sViewsWithIds.put(R.id.AAChartView, 25);
        sViewsWithIds.put(R.id.preSetLayout, 26);
        sViewsWithIds.put(R.id.textView47, 27);
        sViewsWithIds.put(R.id.textView264, 28);
        sViewsWithIds.put(R.id.textView265, 29);
        sViewsWithIds.put(R.id.textView269, 30);
        sViewsWithIds.put(R.id.textView270, 31);
        sViewsWithIds.put(R.id.textView271, 32);
        sViewsWithIds.put(R.id.textView272, 33);
        sViewsWithIds.put(R.id.newDataLayout, 34);
        sViewsWithIds.put(R.id.textView53, 35);
        sViewsWithIds.put(R.id.textView51, 36);
        sViewsWithIds.put(R.id.recycleview, 37);
    }

    /**
     * The layout's root ConstraintLayout, taken from slot 0; it has no entry in the id table.
     */
    @NonNull
    private final ConstraintLayout mboundView0;

    public ActivityDeviceInfoBindingImpl(@Nullable DataBindingComponent bindingComponent,
            @NonNull View root) {
        // 38 is the array size: slots 1 to 37 for the ids plus slot 0 for the root. It must stay
        // larger than the highest index in sViewsWithIds.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 38, sIncludes, sViewsWithIds));
    }
    private ActivityDeviceInfoBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Arguments follow ActivityDeviceInfoBinding's constructor order, not slot order, so each
        // slot comes from the table: AAChartView is slot 25, chartLayout 15 and guideline 2. A
        // cast throws ClassCastException if the layout declares a different view type for that id.
        super(bindingComponent, root, 0
            , (com.fenvetro.anjian.aaChartCoreLib.aaChartCreator.AAChartView) bindings[25]
            , (android.widget.LinearLayout) bindings[15]
            , (androidx.constraintlayout.widget.Guideline) bindings[2]
            , (androidx.constraintlayout.widget.Guideline) bindings[3]
            , (android.widget.LinearLayout) bindings[9]
            , (android.widget.ImageView) bindings[6]
            , (android.widget.ImageView) bindings[1]
            , (android.view.View) bindings[5]
            , (android.widget.LinearLayout) bindings[8]
            , (android.widget.RelativeLayout) bindings[34]
            , (android.widget.TextView) bindings[14]
            , (android.widget.LinearLayout) bindings[26]
            , (android.widget.RadioGroup) bindings[18]
            , (android.widget.LinearLayout) bindings[17]
            , (androidx.recyclerview.widget.RecyclerView) bindings[37]
            , (com.scwang.smart.refresh.layout.SmartRefreshLayout) bindings[7]
            , (android.widget.TextView) bindings[4]
            , (android.widget.TextView) bindings[19]
            , (android.widget.TextView) bindings[20]
            , (android.widget.TextView) bindings[21]
            , (android.widget.TextView) bindings[28]
            , (android.widget.TextView) bindings[29]
            , (android.widget.TextView) bindings[22]
            , (android.widget.TextView) bindings[23]
            , (android.widget.TextView) bindings[24]
            , (android.widget.TextView) bindings[30]
            , (android.widget.TextView) bindings[31]
            , (android.widget.TextView) bindings[32]
            , (android.widget.TextView) bindings[33]
            , (android.widget.TextView) bindings[13]
            , (android.widget.TextView) bindings[10]
            , (android.widget.TextView) bindings[11]
            , (android.widget.TextView) bindings[16]
            , (android.widget.TextView) bindings[27]
            , (android.widget.TextView) bindings[36]
            , (android.widget.TextView) bindings[12]
            , (android.widget.TextView) bindings[35]
            );
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        // Clears the tag the layout left on the root before setRootTag attaches this binding to
        // the root view.
        this.mboundView0.setTag(null);
        setRootTag(root);
        // Marks the binding dirty, which overwrites the all-ones initial flags and schedules the
        // first executeBindings.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Any non-zero value means a rebind is pending; with no variables, only bit 0x1 is
                // ever used.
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
        // Returns true for any id and stores nothing, since this binding has no variable fields.
        return true;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable fields are registered (local field count 0), so a field change never calls
        // for a rebind.
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            // Only clears the flags; there are no expressions to evaluate, so the views keep
            // whatever state the screen code gives them.
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
