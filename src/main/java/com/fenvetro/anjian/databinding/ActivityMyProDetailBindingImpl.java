/*
 * Concrete binding for activity_my_pro_detail that turns a ProjectInfo into text. setProject
 * stores the object and sets bit 0 of mDirtyFlags, and invalidateAll sets bit 1. executeBindings,
 * run later by the library's rebind scheduling, takes a snapshot of those bits and clears them. If
 * either bit was set, it reads fifteen getters from the project and writes the values into fifteen
 * text views. After construction, the flag word is read and written only under the instance lock.
 */
package com.fenvetro.anjian.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.fenvetro.anjian.BR;
import com.fenvetro.anjian.R;

public class ActivityMyProDetailBindingImpl extends ActivityMyProDetailBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // There are no included layouts in this layout, so mapBindings gets no include table.
        sIncludes = null;
        // Slot 0 is the root, and slots 1 to 15 are the text views that receive project values,
        // which are found through the layout's binding tags rather than by id. The id-mapped views
        // therefore take slots 16 to 35, which is why the array size below is 36.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.smartRefreshLayout, 16);
        sViewsWithIds.put(R.id.HouseHeader, 17);
        sViewsWithIds.put(R.id.view9, 18);
        sViewsWithIds.put(R.id.imageView8, 19);
        sViewsWithIds.put(R.id.linearLayout2, 20);
        sViewsWithIds.put(R.id.textView83, 21);
        sViewsWithIds.put(R.id.textView85, 22);
        sViewsWithIds.put(R.id.textView87, 23);
        sViewsWithIds.put(R.id.textView89, 24);
        sViewsWithIds.put(R.id.textView91, 25);
        sViewsWithIds.put(R.id.textView95, 26);
        sViewsWithIds.put(R.id.textView97, 27);
        sViewsWithIds.put(R.id.textView99, 28);
        sViewsWithIds.put(R.id.textView101, 29);
        sViewsWithIds.put(R.id.textView103, 30);
        sViewsWithIds.put(R.id.textView105, 31);
        sViewsWithIds.put(R.id.textView107, 32);
        sViewsWithIds.put(R.id.textView93, 33);
        sViewsWithIds.put(R.id.imageView9, 34);
        sViewsWithIds.put(R.id.textView79, 35);
    }
    // views
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;

    public ActivityMyProDetailBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings fills an array of 36 from one walk of root. The array reaches the parent
        // through the private constructor, because super must be called before any local can be
        // computed.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 36, sIncludes, sViewsWithIds));
    }
    private ActivityMyProDetailBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Casts follow the parent's parameter order, not the slot order. For example, textView100,
        // the sixth view argument, is the tagged slot bindings[10], while textView101 is
        // bindings[29] from R.id.textView101.
        super(bindingComponent, root, 0
            , (com.scwang.smart.refresh.header.ClassicsHeader) bindings[17]
            , (android.widget.ImageView) bindings[19]
            , (android.widget.ImageView) bindings[34]
            , (android.widget.LinearLayout) bindings[20]
            , (com.scwang.smart.refresh.layout.SmartRefreshLayout) bindings[16]
            , (android.widget.TextView) bindings[10]
            , (android.widget.TextView) bindings[29]
            , (android.widget.TextView) bindings[11]
            , (android.widget.TextView) bindings[30]
            , (android.widget.TextView) bindings[12]
            , (android.widget.TextView) bindings[31]
            , (android.widget.TextView) bindings[13]
            , (android.widget.TextView) bindings[32]
            , (android.widget.TextView) bindings[14]
            , (android.widget.TextView) bindings[35]
            , (android.widget.TextView) bindings[1]
            , (android.widget.TextView) bindings[2]
            , (android.widget.TextView) bindings[21]
            , (android.widget.TextView) bindings[3]
            , (android.widget.TextView) bindings[22]
            , (android.widget.TextView) bindings[4]
            , (android.widget.TextView) bindings[23]
            , (android.widget.TextView) bindings[5]
            , (android.widget.TextView) bindings[24]
            , (android.widget.TextView) bindings[6]
            , (android.widget.TextView) bindings[25]
            , (android.widget.TextView) bindings[7]
            , (android.widget.TextView) bindings[33]
            , (android.widget.TextView) bindings[15]
            , (android.widget.TextView) bindings[26]
            , (android.widget.TextView) bindings[8]
            , (android.widget.TextView) bindings[27]
            , (android.widget.TextView) bindings[9]
            , (android.widget.TextView) bindings[28]
            , (android.view.View) bindings[18]
            );
        // The root's tag is cleared like those of the tagged views below, and setRootTag then
        // records this binding on root.
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        // These fifteen views fill the tagged slots 1 to 15. Their tags are cleared once mapping
        // no longer needs them.
        this.textView100.setTag(null);
        this.textView102.setTag(null);
        this.textView104.setTag(null);
        this.textView106.setTag(null);
        this.textView108.setTag(null);
        this.textView80.setTag(null);
        this.textView81.setTag(null);
        this.textView84.setTag(null);
        this.textView86.setTag(null);
        this.textView88.setTag(null);
        this.textView90.setTag(null);
        this.textView92.setTag(null);
        this.textView94.setTag(null);
        this.textView96.setTag(null);
        this.textView98.setTag(null);
        setRootTag(root);
        // Queued last, so the first pass sees every field assigned and writes the current project,
        // or nulls, into the views.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Bit 1 means rebind everything. Assigning it replaces the all-ones start value,
                // and a pending bit 0 can be dropped because bit 1 covers the same views.
                mDirtyFlags = 0x2L;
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
        // Returns false for any id other than BR.project, so a caller can tell that the variable
        // is not in this layout. For the project id, the value must be a ProjectInfo or null, or
        // the cast throws ClassCastException.
        boolean variableSet = true;
        // 1 is the id of the "project" variable
        if (BR.project == variableId) {
            setProject((com.fenvetro.anjian.model.ProjectInfo) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setProject(@Nullable com.fenvetro.anjian.model.ProjectInfo Project) {
        // The value is stored before bit 0 is set, so the pass that the flag triggers reads the
        // new object.
        this.mProject = Project;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        // Listeners on this binding learn that project changed. requestRebind then schedules
        // executeBindings instead of writing views here, so several setProject calls before the
        // next pass lead to one rebind.
        notifyPropertyChanged(BR.project);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // ProjectInfo is not observed field by field, because the local field count is 0. Changes
        // made inside the object after setProject reach the views only after another setProject or
        // invalidateAll.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // The snapshot is taken and cleared under the lock. A setProject that arrives while views
        // are being written sets bit 0 again and gets its own pass instead of being lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String stringFormatProtime = null;
        java.lang.String projectProjectAd = null;
        java.lang.String projectProjectAera = null;
        java.lang.String projectDevpUnit = null;
        java.lang.String projectPlanDate = null;
        java.lang.String projectProjectMananger = null;
        java.lang.String projectCreateTime = null;
        java.lang.String projectProjectCost = null;
        java.lang.String projectPlanFinDate = null;
        java.lang.String projectVersionUnit = null;
        java.lang.String projectProjectType = null;
        java.lang.String projectProjectName = null;
        java.lang.String projectConsUnit = null;
        java.lang.String projectDesignUnit = null;
        java.lang.String projectSurveyUnit = null;
        java.lang.String projectProjectInfo = null;
        // Read once into a local, so every view in this pass uses the same object even if
        // setProject runs at the same time.
        com.fenvetro.anjian.model.ProjectInfo project = mProject;

        // Mask 0x3 covers bit 0 (project set) and bit 1 (invalidate all). After setProject
        // dirtyFlags is 0x1, and 0x1 & 0x3 = 1. After invalidateAll it is 0x2, and 0x2 & 0x3 = 2.
        // Either one rebinds all fifteen views.
        if ((dirtyFlags & 0x3L) != 0) {
            // With a null project every getter is skipped, and each string keeps its initial null.
            if (project != null) {
                projectProjectAd = project.getProjectAd();
                projectProjectCost = project.getProjectCost();
                projectProjectAera = project.getProjectAera();
                projectDevpUnit = project.getDevpUnit();
                projectPlanDate = project.getPlanDate();
                projectProjectMananger = project.getProjectMananger();
                projectCreateTime = project.getCreateTime();
                projectPlanFinDate = project.getPlanFinDate();
                projectVersionUnit = project.getVersionUnit();
                projectProjectType = project.getProjectType();
                projectProjectName = project.getProjectName();
                projectConsUnit = project.getConsUnit();
                projectDesignUnit = project.getDesignUnit();
                projectSurveyUnit = project.getSurveyUnit();
                projectProjectInfo = project.getProjectInfo();
            }
            // Prefixes the protime string resource to the create time. The resource is looked up
            // on every pass, so it follows the current configuration.
            stringFormatProtime = textView81.getResources().getString(R.string.protime) + projectCreateTime;
        }
        // All values are read before any view is written. textView81 receives the combined string,
        // not the raw create time.
        if ((dirtyFlags & 0x3L) != 0) {
            // TextViewBindingAdapter.setText returns early when the new text matches what the view
            // already shows, so an unchanged value leaves the view as it is.
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.textView100, projectDevpUnit);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.textView102, projectConsUnit);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.textView104, projectDesignUnit);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.textView106, projectVersionUnit);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.textView108, projectSurveyUnit);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.textView80, projectProjectName);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.textView81, stringFormatProtime);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.textView84, projectProjectMananger);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.textView86, projectProjectAd);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.textView88, projectProjectType);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.textView90, projectProjectCost);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.textView92, projectProjectAera);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.textView94, projectProjectInfo);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.textView96, projectPlanDate);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.textView98, projectPlanFinDate);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): project
        flag 1 (0x2L): null
    flag mapping end*/
}
