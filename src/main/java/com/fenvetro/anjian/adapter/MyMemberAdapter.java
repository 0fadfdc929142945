package com.fenvetro.anjian.adapter;

import androidx.annotation.NonNull;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.fenvetro.anjian.R;
import com.fenvetro.anjian.model.MemberProject;
import com.fenvetro.anjian.model.MyMember;

/**
 * Rows of the member screens. The project tab lists departments (MemberProject: name and head
 * count); the organization tab and a department's page list people (MyMember: name and position).
 */
public class MyMemberAdapter extends BaseQuickAdapter<Object, BaseViewHolder> {

    /**
     * Items are typed Object so that one adapter serves both department rows and person rows.
     */
    public MyMemberAdapter() {
        super(R.layout.item_my_member);
    }

    @Override
    protected void convert(@NonNull BaseViewHolder helper, Object item) {
        if (item instanceof MemberProject) {
            MemberProject group = (MemberProject) item;
            helper.setText(R.id.memberName, group.getWebDeptName());
            // member_count is a format string filled with the department's head count.
            helper.setText(R.id.memberDetail, getContext().getResources().getString(R.string.member_count, group.getCount()));
        } else if (item instanceof MyMember) {
            MyMember member = (MyMember) item;
            helper.setText(R.id.memberName, member.getName());
            helper.setText(R.id.memberDetail, member.getPosition());
        }
    }
}
