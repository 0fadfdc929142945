package com.fenvetro.anjian.Fragment;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.fenvetro.anjian.R;
import com.fenvetro.anjian.application.AnJianApplicaion;
import com.fenvetro.anjian.my.MyAccountManage;
import com.fenvetro.anjian.my.MyComment;
import com.fenvetro.anjian.my.MyCopyRight;
import com.fenvetro.anjian.my.MyMemManager;
import com.fenvetro.anjian.my.MyProManager;
import com.fenvetro.anjian.startUI.LoginActivity;

/**
 * 我的
 */
public class MyFragment extends Fragment {
    /**
     * Held as fields because onResume, not onCreateView, writes their text.
     */
    private TextView userName;
    private TextView userRole;
    public MyFragment() {
        // Required empty public constructor
    }
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_my, container, false);
        TextView myProjectManage = (TextView) view.findViewById(R.id.textView56);
        TextView myAccountManage = (TextView) view.findViewById(R.id.textView57);
        TextView myComment = (TextView) view.findViewById(R.id.textView58);

        myProjectManage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The project screen opens only when a project is selected. 0 means none, the
                // value logout sets, and the click otherwise does nothing.
                if(AnJianApplicaion.getProjectID() != 0){
                    Intent intent = new Intent(getActivity(), MyProManager.class);
                    startActivity(intent);
                }
            }
        }); //我的项目
        // 成员管理
        TextView memberManage = (TextView)view.findViewById(R.id.textView274);
        // Opens member management with no extras.
        memberManage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getActivity(), MyMemManager.class);
                startActivity(intent);
            }
        });

        // Opens account management. onResume picks up any name or role change when the user comes
        // back.
        myAccountManage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getActivity(), MyAccountManage.class);
                startActivity(intent);
            }
        }); //我的账号
        myComment.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getActivity(), MyComment.class);
                startActivity(intent);
            }
        }); //我的评论

        // 版权说明
        TextView copyRight = (TextView) view.findViewById(R.id.textView174);
        copyRight.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getActivity(), MyCopyRight.class);
                startActivity(intent);
            }
        });

        Button loginOut = (Button)view.findViewById(R.id.button4); // 退出登录
        loginOut.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Putting null for a SharedPreferences key removes that key, so the four user
                // entries are cleared rather than stored as empty.
                SharedPreferences pref = getActivity().getSharedPreferences("userInfo", Context.MODE_PRIVATE);
                SharedPreferences.Editor editor = pref.edit();
                editor.putString("userName", null);
                editor.putString("userToken", null);
                editor.putString("userPhone", null);
                editor.putString("userRole", null);
                // apply updates the in-memory preferences at once and writes to disk in the
                // background.
                editor.apply();
                // The session held in memory goes too, so the next user starts without a project.
                AnJianApplicaion.setUserHfaj(null);
                // Project id 0 is the "no project" value that the project link checks for.
                AnJianApplicaion.setProjectID(0);
                Intent intent = new Intent(getActivity(), LoginActivity.class);
                startActivity(intent); // 启动LoginActivity
                // Finishing the host activity keeps the back button from returning to the
                // logged-in screens.
                getActivity().finish();
            }
        });

        // Looked up last, because only onResume uses them.
        userName = (TextView)view.findViewById(R.id.textView54);
        userRole = (TextView)view.findViewById(R.id.textView55);
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        String name = AnJianApplicaion.getUserName();
        // A missing name displays as blank instead of the text "null".
        if(name == null)name = "";
        userName.setText(name);
        String role = AnJianApplicaion.getUserRole();
        // An empty role leaves the line blank. Otherwise the role follows the R.string.job prefix,
        // for example the prefix followed by "Manager".
        if(role.isEmpty()) {
            userRole.setText("");
        }else {
            role = getResources().getString(R.string.job) + role;
            userRole.setText(role);
        }
    }
}
