/*
 * Menu screen whose title and list content both come from the "pageTitle" intent extra. The title
 * is shown as given, and when it equals one of three CustomWord constants, the matching item list
 * from RecycleItemData is loaded into a TypeAdapter. Tapping an item opens the activity class it
 * names, with extra arguments added for two study item types.
 */
package com.fenvetro.anjian.home;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.fenvetro.anjian.R;
import com.fenvetro.anjian.adapter.TypeAdapter;
import com.fenvetro.anjian.custom.CustomWord;
import com.fenvetro.anjian.http.RecycleItemData;
import com.fenvetro.anjian.model.RecycleItem;
import com.fenvetro.anjian.util.ItemDecoration;

public class HomeScanning extends AppCompatActivity {
    private TypeAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_home_scanning);

        initView();
    }

    private void initView() {
        ImageView imageView = (ImageView) findViewById(R.id.imageview);
        imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
      //获取传递的页面标题
        String pageTitle = getIntent().getStringExtra("pageTitle");
        TextView title = findViewById(R.id.textView12);
        // A missing extra shows an empty title and leaves the list without an adapter.
        title.setText(pageTitle == null ? "" : pageTitle);
        RecyclerView recyclerView = findViewById(R.id.recycleview);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.addItemDecoration(new ItemDecoration());
        if (null != pageTitle) {
            // Case labels of a String switch must be compile-time constants, so the CustomWord
            // values are constants; an unmatched title returns early and leaves the list empty
            // with no click handling.
            switch (pageTitle) {
                case CustomWord.SCAN:
                    adapter = new TypeAdapter(RecycleItemData.getHomeScanningData());
                    break;
                case CustomWord.STUDY:
                    adapter = new TypeAdapter(RecycleItemData.getStudyData());
                    break;
                case CustomWord.CHAOS:
                    adapter = new TypeAdapter(RecycleItemData.getChaosData());
                    break;
                default:
                    return;
            }
            adapter.setOnItemClickListener(new OnItemClickListener() {
                @Override
                public void onItemClick(BaseQuickAdapter<?, ?> adapter, View view, int position) {
                    // This adapter is the callback's parameter, which shadows the field; the cast
                    // relies on every item of these lists being a RecycleItem.
                    RecycleItem recycleItem = (RecycleItem) adapter.getItem(position);
                    // Items without a target class do nothing when tapped.
                    if (recycleItem.getTarget() != null) {
                        Intent intent = new Intent(HomeScanning.this, recycleItem.getTarget());
                        // For these two types docFlag is 0 or 1 and pageTitle is set from a string
                        // resource; any other type starts the target with no extras.
                        switch (recycleItem.getItemType()) {
                            case "StudyWorld":
                                intent.putExtra("docFlag", 0);
                                intent.putExtra("pageTitle", getResources().getString(R.string.study));
                                break;
                            case "StudyExpertMaterial":
                                intent.putExtra("docFlag", 1);
                                intent.putExtra("pageTitle", getResources().getString(R.string.expert));
                                break;
                        }
                        startActivity(intent);
                    }
                }
            });
            recyclerView.setAdapter(adapter);
        }
    }
}
