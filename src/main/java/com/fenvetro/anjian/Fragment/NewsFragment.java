/*
 * Switches a child fragment area between a risk-alarm page and a notice page when one of two tab
 * labels is tapped, starting on the risk page. Each tap recolours the labels, swaps which
 * underline view is visible and replaces the child in linearrecycle. currentPage records the page
 * on show, so a tap on the current tab does nothing.
 */
package com.fenvetro.anjian.Fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import com.fenvetro.anjian.R;

public class NewsFragment extends Fragment {
   /**
    * Both child fragments are created once per view creation, and the same instances are reused on
    * every switch.
    */
   private AlarmRisk riskFrag;
    private AlarmNotice noticeFrag;
    /**
     * Holds RISK or NOTICE; it is set at the end of onCreateView before any tap can arrive, so the
     * equals checks never see null.
     */
    private String currentPage;
    private static final String RISK = "RISK";
    private static final String NOTICE = "NOTICE";
    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_mes, container, false);
        riskFrag= new AlarmRisk();
         noticeFrag= new AlarmNotice();
        View viewOn = view.findViewById(R.id.view4);
        View viewOut = view.findViewById(R.id.view10);
        // Only the notice underline is hidden here, matching the risk page shown first.
        viewOut.setVisibility(View.INVISIBLE);
        TextView  riskpage = view.findViewById(R.id.textView);
        TextView  noticepage = view.findViewById(R.id.textView11);
        riskpage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(currentPage.equals(RISK))
                {
                    return;
                }
                // The child fragment manager is used because the pages are nested inside this
                // fragment's layout.
                FragmentTransaction transaction = getChildFragmentManager().beginTransaction();
                riskpage.setTextColor(getResources().getColor(R.color.menu));
                viewOn.setVisibility(View.VISIBLE);
                viewOut.setVisibility(View.INVISIBLE);
                noticepage.setTextColor(getResources().getColor(R.color.loginFont));
                // replace removes the notice fragment from the container, so only one page is
                // attached at a time.
                transaction.replace(R.id.linearrecycle, riskFrag);
                transaction.commit();
                currentPage = RISK;
            }
        });
        noticepage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(currentPage.equals(NOTICE))
                {
                    return;
                }
                FragmentTransaction transaction = getChildFragmentManager().beginTransaction();
                noticepage.setTextColor(getResources().getColor(R.color.menu));
                viewOn.setVisibility(View.INVISIBLE);
                viewOut.setVisibility(View.VISIBLE);
                riskpage.setTextColor(getResources().getColor(R.color.loginFont));
                transaction.replace(R.id.linearrecycle, noticeFrag);
                transaction.commit();
                currentPage = NOTICE;
            }
        });
        getChildFragmentManager().beginTransaction().replace(R.id.linearrecycle, riskFrag).commit();
        currentPage = RISK;
        return view;
    }


}
