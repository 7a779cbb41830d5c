package net.selderix.mcxd.ui.module.flutter.fragment;

import io.flutter.embedding.android.FlutterFragment;

/**
 * The FlutterFragment that FlutterReportFragment's builder creates (by reflection) for the report
 * engine.
 */
public class GmFlutterFragment extends FlutterFragment {
}
