package com.fenvetro.anjian.Fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import com.fenvetro.anjian.R;

/**
 * A simple {@link Fragment} subclass.
 */
public class AlarmNotice extends Fragment {

    /**
     * The framework recreates fragments through this no-argument constructor, so it must stay
     * public and take no arguments.
     */
    public AlarmNotice() {
        // Required empty public constructor
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        return inflater.inflate(R.layout.fragment_alarm_notice, container, false);
    }
}
