/*
 * Shows a fixed list of line types from RecycleItemData and opens HomeLinePang when any row is
 * tapped. The data is set once during onCreate with no network request, so nothing reloads it
 * while the screen is open.
 */
package com.fenvetro.anjian.home;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.fenvetro.anjian.R;
import com.fenvetro.anjian.adapter.TypeAdapter;
import com.fenvetro.anjian.http.RecycleItemData;
import com.fenvetro.anjian.util.ItemDecoration;

public class HomeLine extends AppCompatActivity {

    private TypeAdapter adapter;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_home_line);
        initView();
    }

    private void initView(){
        // The back image closes this screen and returns to the one that started it.
        ImageView imageView = findViewById(R.id.imageview);
        imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) { finish(); }
        });

        RecyclerView recyclerView = findViewById(R.id.recycleView);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.addItemDecoration(new ItemDecoration());
        adapter = new TypeAdapter();
        recyclerView.setAdapter(adapter);
        // The tapped position and item are ignored; every row opens the same HomeLinePang screen
        // with no extras.
        adapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter<?, ?> baseQuickAdapter, View view, int i) {
                Intent intent = new Intent(HomeLine.this, HomeLinePang.class);
                startActivity(intent);
            }
        });
        // Filled after the adapter is attached and the listener set, so the rows are clickable as
        // soon as they appear.
        adapter.setList(RecycleItemData.getLineData());
    }
}
