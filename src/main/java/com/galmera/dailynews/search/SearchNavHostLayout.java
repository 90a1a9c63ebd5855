package com.galmera.dailynews.search;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import androidx.navigation.NavController;
import androidx.navigation.NavDestination;
import androidx.navigation.NavGraph;
import androidx.navigation.NavGraphNavigator;
import androidx.navigation.NavOptions;
import androidx.navigation.Navigation;
import androidx.navigation.Navigator;

import com.galmera.dailynews.R;

import java.util.ArrayDeque;

/**
 * Stands in for androidx navigation-fragment's NavHostFragment, FragmentNavigator and the search
 * screen's navigation graph: a support-library activity can't host NavHostFragment. The view sets
 * the NavController that Navigation.findNavController finds and shows support-library fragments in
 * itself. The graph starts on an empty page (R.id.search_start); R.id.fragment_list is the result
 * list, BizSearchListFragment, which reads the keyword from the "jsondata" argument.
 */
public class SearchNavHostLayout extends FrameLayout {

    public SearchNavHostLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        NavController navController = new NavController(context);
        FragmentNavigator navigator = new FragmentNavigator(context,
                ((FragmentActivity) context).getSupportFragmentManager(), getId());
        navController.getNavigatorProvider().addNavigator(navigator);
        NavGraph graph = new NavGraph(navController.getNavigatorProvider().getNavigator(NavGraphNavigator.class));
        graph.addDestination(navigator.createDestination(R.id.search_start, Fragment.class));
        graph.addDestination(navigator.createDestination(R.id.fragment_list, BizSearchListFragment.class));
        graph.setStartDestination(R.id.search_start);
        navController.setGraph(graph);
        Navigation.setViewNavController(this, navController);
    }

    /**
     * Each destination shows a new fragment of its class in the container; every one after the
     * start goes on the fragment back stack, so going back pops it.
     */
    @Navigator.Name("fragment")
    static class FragmentNavigator extends Navigator<FragmentNavigator.Destination> {
        private final Context context;
        private final FragmentManager fragmentManager;
        private final int containerId;
        private final ArrayDeque<Integer> backStack = new ArrayDeque<>();

        FragmentNavigator(Context context, FragmentManager fragmentManager, int containerId) {
            this.context = context;
            this.fragmentManager = fragmentManager;
            this.containerId = containerId;
        }

        Destination createDestination(int id, Class<? extends Fragment> fragmentClass) {
            Destination destination = createDestination();
            destination.setId(id);
            destination.className = fragmentClass.getName();
            return destination;
        }

        @Override
        public Destination createDestination() {
            return new Destination(this);
        }

        @Override
        public NavDestination navigate(Destination destination, Bundle args, NavOptions navOptions,
                                       Extras navigatorExtras) {
            // launchSingleTop onto the destination on top: its fragment is replaced, not stacked
            boolean replaceTop = navOptions != null && navOptions.shouldLaunchSingleTop()
                    && !backStack.isEmpty() && backStack.peekLast() == destination.getId();
            if (replaceTop) {
                backStack.removeLast();
                if (!backStack.isEmpty()) {
                    fragmentManager.popBackStackImmediate();
                }
            }
            FragmentTransaction transaction = fragmentManager.beginTransaction()
                    .replace(containerId, Fragment.instantiate(context, destination.className, args));
            if (!backStack.isEmpty()) {
                transaction.addToBackStack(null);
            }
            transaction.commit();
            backStack.add(destination.getId());
            return replaceTop ? null : destination;
        }

        @Override
        public boolean popBackStack() {
            if (backStack.size() < 2) {
                return false;
            }
            backStack.removeLast();
            fragmentManager.popBackStackImmediate();
            return true;
        }

        static class Destination extends NavDestination {
            private String className;

            Destination(Navigator<? extends Destination> navigator) {
                super(navigator);
            }
        }
    }
}
