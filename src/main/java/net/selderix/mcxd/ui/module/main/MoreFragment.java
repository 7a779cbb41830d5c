package net.selderix.mcxd.ui.module.main;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.google.android.material.R;

import net.selderix.mcxd.ui.module.flutter.fragment.FlutterMoreFragment;

/**
 * The MORE tab: holds the Flutter More page. After the shared engine was restarted, refresh puts a
 * new Flutter page on it, since the old one belonged to the destroyed engine.
 */
public class MoreFragment extends Fragment {
    private FrameLayout container;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, @Nullable Bundle savedInstanceState) {
        container = new FrameLayout(inflater.getContext());
        container.setId(R.id.container);
        return container;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        refresh();
    }

    public void refresh() {
        if (container == null || !isAdded()) {
            return;
        }
        getChildFragmentManager().beginTransaction()
                .replace(container.getId(), new FlutterMoreFragment())
                .commitAllowingStateLoss();
    }
}
