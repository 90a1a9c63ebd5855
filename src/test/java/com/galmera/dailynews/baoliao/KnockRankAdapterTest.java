/*
 * Binds KnockRankAdapter directly, with no server, in a RecyclerView with a linear layout manager.
 * It checks each row's name and money text, that a null money shows as an empty string, and that
 * each row view's tag holds its position.
 */
package com.galmera.dailynews.baoliao;

import static org.junit.Assert.assertEquals;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.galmera.dailynews.R;
import com.galmera.dailynews.Screens;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class KnockRankAdapterTest {

    /**
     * Builds an entity with only the person and money set, leaving every other field unset.
     */
    private static RankEntity rank(String person, String money) {
        RankEntity entity = new RankEntity();
        entity.setKoPerson(person);
        entity.setKoMoney(money);
        return entity;
    }

    @Test
    public void bindsEachRankRowIntoItsItemLayout() {
        List<RankEntity> ranks = new ArrayList<>();
        ranks.add(rank("张三", "300"));
        ranks.add(rank("李四", null));
        RecyclerView list = new RecyclerView(RuntimeEnvironment.getApplication());
        list.setLayoutManager(new LinearLayoutManager(list.getContext()));
        // lazyRefresh is overridden with an empty body, so only row binding is exercised and the
        // adapter's own version never runs.
        list.setAdapter(new KnockRankAdapter(list.getContext(), ranks) {
            @Override
            public void lazyRefresh() {
            }
        });
        // The returned row is ignored. After this call the list has child views that can be read
        // by index.
        Screens.row(list, 0);

        assertEquals(2, list.getChildCount());
        View first = list.getChildAt(0);
        assertEquals("张三", ((TextView) first.findViewById(R.id.tv_name)).getText().toString());
        assertEquals("300", ((TextView) first.findViewById(R.id.tv_money)).getText().toString());
        // The tag is a boxed position, so assertEquals compares the Integer 0 with it through
        // equals.
        assertEquals(0, first.getTag());
        View second = list.getChildAt(1);
        assertEquals("李四", ((TextView) second.findViewById(R.id.tv_name)).getText().toString());
        // The second entity has a null money, and the row binds it as an empty string rather than
        // failing or showing "null".
        assertEquals("", ((TextView) second.findViewById(R.id.tv_money)).getText().toString());
        assertEquals(1, second.getTag());
    }
}
