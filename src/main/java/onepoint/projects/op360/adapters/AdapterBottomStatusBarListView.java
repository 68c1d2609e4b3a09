package onepoint.projects.op360.adapters;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.os.Build;
import android.view.GestureDetector;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ArrayAdapter;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import java.util.List;
import java.util.Map;

import onepoint.projects.op360.R;
import onepoint.projects.op360.activities.MainActivity;
import onepoint.projects.op360.json.Project;
import onepoint.projects.op360.json.ProjectStatus;

/**
 * The adapter named AdapterBottomStatusBarListView handles the bottom status bar list view items.
 */

public class AdapterBottomStatusBarListView extends ArrayAdapter<String> {

    //The MainActivity.
    private MainActivity mainActivity;
    //Map with the StatusListViewItems as the values.
    private Map idMap;
    //Contains the ProjectStatus of each column.
    private Map<Integer, ProjectStatus> projectStatusSequenceMap;
    //The project ids per row and column; 0 marks an empty cell.
    private long[][] index;
    /**
     * The LayoutInflater.
     */
    private LayoutInflater inflater;

    /**
     * This is the backing list of the adapter, and its size sets the row count. Rows at positions
     * past index.length are drawn as empty coloured cells.
     */
    private List<String> emptyList;
    //Contains all projects from json data.
    private Map<Long, Project> projectMap;
    /**
     * This is the fractional extra height per row, added up in count_rest. For example, 0.25 gives
     * every fourth row 1 dp more.
     */
    private double new_height;
    /**
     * True on API 21 and above, where setProgressTintList is available.
     */
    private boolean isVersionOK;
    private float rest;

    /**
     * The Constructor of AdapterBottomStatusBarListView.
     *
     * @param context:                  Context
     * @param emptyList:                List
     * @param idMap:                    Map
     * @param projectStatusSequenceMap: Map
     * @param index:                    long[][]
     * @param mainActivity:             MainActivity
     * @param projectMap:               Map
     * @param new_height:               double
     */

    public AdapterBottomStatusBarListView(Context context, List<String> emptyList, Map idMap, Map<Integer,
            ProjectStatus> projectStatusSequenceMap, long[][] index, MainActivity mainActivity, Map<Long, Project>
                                                  projectMap, double new_height) {
        // Resource id 0 is passed because getView builds every row itself.
        super(context, 0, emptyList);
        //Sets the emptyList.
        this.emptyList = emptyList;
        //Sets the index.
        this.index = index;
        //Sets the idMap.
        this.idMap = idMap;
        //Sets the projectStatusSequenceMap.
        this.projectStatusSequenceMap = projectStatusSequenceMap;
        //Sets the MainActivity.
        this.mainActivity = mainActivity;
        //Sets the Inflater.
        this.inflater = (LayoutInflater) mainActivity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        //Sets the projectMap.
        this.projectMap = projectMap;

        this.new_height = new_height;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            isVersionOK = true;
        } else {
            isVersionOK = false;
        }


    }

    /**
     * Each row holds one cell per column of index[0]. Cell y takes its background from
     * projectStatusSequenceMap entry y, so that map needs a key for every column. Its colour
     * string must be in a format Color.parseColor accepts, or it throws IllegalArgumentException.
     */
    @Override
    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public View getView(int position, View convertView, ViewGroup parent) {
        //Sets the LinearLayout as convertView and LayoutInflater.
        LinearLayout linearLayout = (LinearLayout) (convertView != null ? convertView :
                LayoutInflater.from(getContext()).inflate(R.layout.layout_bottom_status_bar_list_item_template, parent, false));
        //Sets the LayoutParams to all Layout elements.
        LinearLayout.LayoutParams paramsMargin = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT, 1.0f);
        // 7 dp right margin between cells. For example, at density 2.0 this is 14 px.
        int margin = mainActivity.getLayoutDimensions().convertDPtoPX(7);
        paramsMargin.setMargins(0, 0, margin, 0);

        //Removes all old views.
        linearLayout.removeAllViews();

        // With an empty idMap the row is left with no cells, and index is not touched.
        if (idMap.size() != 0) {
            for (int y = 0; y < index[0].length; y++) {
                //Inflate the layout.
                View view = inflater.inflate(R.layout.layout_status_rectangle_list_view_template, linearLayout, false);
                //The TextView for the project name.
                TextView projectName = (TextView) view.findViewById(R.id.projectName);
                //The ProgressBar for the traffic light.
                ProgressBar progressBar = (ProgressBar) view.findViewById(R.id.progressBarRectangle);
                //Sets the indeterminate color of the ProgressBar to white.
                progressBar.getIndeterminateDrawable().setColorFilter(mainActivity.getResources().getColor(R.color.white),
                        PorterDuff.Mode.SRC_IN);
                //Gets the ProjectStatus to fill the rectangles.
                ProjectStatus projectStatus = projectStatusSequenceMap.get(y);
                //Sets the ProjectStatus to fill the rectangles.
                view.setBackgroundColor(Color.parseColor(projectStatus.getRgbColor()));


                //Here the Status List Items are set.

                if (position >= index.length) {
                    // Rows beyond the index data still get coloured cells, but without name or
                    // progress, and only double tap reacts.
                    projectName.setVisibility(View.GONE);
                    progressBar.setVisibility(View.GONE);
                    createOnLongClickListener(view);
                } else {
                    // A 0 id marks an empty cell in this column.
                    if (index[position][y] == 0) {
                        projectName.setVisibility(View.GONE);
                        progressBar.setVisibility(View.GONE);
                        createOnLongClickListener(view);
                    } else {
                        // Every non-zero id must have an entry in idMap. Its progress must parse
                        // as an int, or parseInt throws NumberFormatException.
                        StatusListViewItem statusListViewItem = (StatusListViewItem) idMap.get(index[position][y]);
                        Project project = projectMap.get(index[position][y]);
                        //Sets the color of the projects.
                        int trafficLight = -1;
                        // A project missing from projectMap leaves trafficLight at -1, so no tint
                        // is applied and the bar keeps its layout colour.
                        if (project != null) {
                            trafficLight = project.getTrafficLight();
                        }
                        // API 21+ tints through a ColorStateList. Older versions use a colour
                        // filter on the progress drawable instead.
                        if (isVersionOK) {
                            // 0 is green, 1 is yellow and 2 is red. Any other value leaves the bar
                            // untinted.
                            if (trafficLight == 0) {
                                progressBar.setProgressTintList(ColorStateList.valueOf((mainActivity.
                                        getResources().getColor(R.color.trafficLightGreenColor))));
                            } else if (trafficLight == 1) {
                                progressBar.setProgressTintList(ColorStateList.valueOf((mainActivity.
                                        getResources().getColor(R.color.trafficLightYellowColor))));
                            } else if (trafficLight == 2) {
                                progressBar.setProgressTintList(ColorStateList.valueOf((mainActivity.
                                        getResources().getColor(R.color.trafficLightRedColor))));
                            }
                        } else {
                            if (trafficLight == 0) {
                                progressBar.getProgressDrawable().setColorFilter((mainActivity.getResources()
                                        .getColor(R.color.trafficLightGreenColor)), PorterDuff.Mode.SRC_IN);
                            } else if (trafficLight == 1) {
                                progressBar.getProgressDrawable().setColorFilter(mainActivity.getResources()
                                        .getColor(R.color.trafficLightYellowColor), PorterDuff.Mode.SRC_IN);
                            } else if (trafficLight == 2) {
                                progressBar.getProgressDrawable().setColorFilter(mainActivity.getResources()
                                        .getColor(R.color.trafficLightRedColor), PorterDuff.Mode.SRC_IN);
                            }
                        }
                        progressBar.setProgress(Integer.parseInt(statusListViewItem.getProgress()));

                        //Sets the projectName and Infos
                        projectName.setText(statusListViewItem.getProjectName());
                        //Sets the OnClickListener to the Layout.
                        createOnClickListener(view, index[position][y]);
                    }
                }
                // setTextSize(float) reads the resource integer as sp.
                projectName.setTextSize(mainActivity.getResources().getInteger(R.integer.status_list_view_name));
                //Adds the layout.
                linearLayout.addView(view, paramsMargin);
            }
        }


        // count_rest is the rest carried over from the rows above this position plus this row's
        // share, so a row gets the same height on every getView call. Example: new_height 0.4
        // reaches 1.2 at position 2, which enlarges that row and carries 0.2 over.
        double count_rest = position * new_height - Math.floor(position * new_height) + new_height;

        // The row height is the resource height in dp, plus 1 dp on an enlarged row, both
        // converted to pixels; a recycled row gets its own height back.
        int height = dpToPx(mainActivity.getResources().getInteger(R.integer.bottom_status_bar_list_item_height));
        int add_height = 0;
        if (count_rest >= 1) {
            add_height = dpToPx(1);
        }
        AbsListView.LayoutParams paramsHeight = new AbsListView.LayoutParams(
                AbsListView.LayoutParams.MATCH_PARENT, height + add_height);
        linearLayout.setLayoutParams(paramsHeight);

        return linearLayout;
    }

    /**
     * A single tap opens the project, and a double tap runs the large long-click handler.
     * onSingleTapConfirmed waits out the double-tap timeout, so single taps fire with a short
     * delay.
     */
    private void createOnClickListener(View view, final long projectId) {

        final GestureDetector gesture = new GestureDetector(mainActivity,
                new GestureDetector.SimpleOnGestureListener() {

                    @Override
                    public boolean onDoubleTap(MotionEvent e) {
                        mainActivity.getClickListenerHandler().bottomStatusBarLargeOnLongClickListener();

                        return true;
                    }

                    @Override
                    public boolean onSingleTapConfirmed(MotionEvent e) {
                        mainActivity.getClickListenerHandler().onClickBottomListView(projectId);
                        return true;
                    }


                });
        view.setOnTouchListener(new View.OnTouchListener() {

            @Override
            public boolean onTouch(View v, MotionEvent event) {
                return gesture.onTouchEvent(event);
            }
        });
        // The long-click listener makes the view long-clickable. The view then keeps receiving the
        // touch stream even though the gesture detector returns false on the down event. Returning
        // true swallows the long press itself.
        view.setOnLongClickListener(new View.OnLongClickListener() {

            @Override
            public boolean onLongClick(View v) {
                return true;

            }
        });
    }

    /**
     * Listener for empty cells. Only a double tap does anything here, and there is no single-tap
     * action.
     */
    private void createOnLongClickListener(View view) {

        final GestureDetector gesture = new GestureDetector(mainActivity,
                new GestureDetector.SimpleOnGestureListener() {

                    @Override
                    public boolean onDoubleTap(MotionEvent e) {
                        mainActivity.getClickListenerHandler().bottomStatusBarLargeOnLongClickListener();

                        return true;
                    }


                });
        view.setOnTouchListener(new View.OnTouchListener() {

            @Override
            public boolean onTouch(View v, MotionEvent event) {
                return gesture.onTouchEvent(event);
            }
        });
        view.setOnLongClickListener(new View.OnLongClickListener() {

            @Override
            public boolean onLongClick(View v) {
                return true;

            }
        });
    }

    /**
     * The result is rounded to the nearest pixel. For example, 7 dp at density 1.5 is 10.5, which
     * becomes 11 px.
     */
    private int dpToPx(int dp) {
        float density = mainActivity.getResources()
                .getDisplayMetrics()
                .density;
        return Math.round(dp * density);
    }
}
