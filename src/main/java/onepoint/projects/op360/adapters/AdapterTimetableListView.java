/*
 * Draws one timetable row per ProjectDate as two horizontal bars. An inactive spacer takes the
 * width of the time before the project starts, and an active bar takes the width of the project's
 * active days. Both widths are scaled by fixed dp factors and converted to pixels. The row
 * position also indexes the project list, which supplies the label and the colour of the active
 * bar. Taps on the active bar go to the activity's click handler when the details screen accepts
 * that position.
 */
package onepoint.projects.op360.adapters;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.ShapeDrawable;
import android.graphics.drawable.shapes.RoundRectShape;
import android.util.Log;
import android.view.GestureDetector;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.List;
import java.util.Map;

import onepoint.projects.op360.R;
import onepoint.projects.op360.activities.MainActivity;
import onepoint.projects.op360.json.Project;
import onepoint.projects.op360.json.ProjectStatus;
import onepoint.projects.op360.utilities.ProjectDate;
import onepoint.projects.op360.utilities.Timeframe;

public class AdapterTimetableListView extends ArrayAdapter<ProjectDate> {

    private MainActivity mainActivity;
    private List<ProjectDate> projectDateList;
    private List<Project> projectList;
    private Map<Long, ProjectStatus> projectStatusMap;
    /**
     * Number of dp drawn for each day in both bar widths.
     */
    static final int COLUMN_WIDHT_FACTOR = 2;

    public AdapterTimetableListView(Context context, List<ProjectDate> projectDateList, MainActivity mainActivity,
    		List<Project> projectList, Map projectStatusMap) {
        super(context, 0, projectDateList);
        this.mainActivity = mainActivity;
        this.projectDateList = projectDateList;
        this.projectList = projectList;
        this.projectStatusMap = projectStatusMap;
    }

    /**
     * A fresh row is inflated on every call and convertView is ignored, so no state from an
     * earlier row carries over.
     */
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ProjectDate projectDate = getItem(position);
        View view = LayoutInflater.from(getContext()).inflate(R.layout.layout_timetable_list_item, parent, false);
        LinearLayout activeTime = (LinearLayout) view.findViewById(R.id.active_time);
        LinearLayout inactiveTime = (LinearLayout) view.findViewById(R.id.inactive_time);
        TextView txtName = (TextView) view.findViewById(R.id.txtView);
        TextView innerTxtName = (TextView) view.findViewById(R.id.innerTxtView);

        txtName.setText(null);
        innerTxtName.setText(null);

        ViewGroup.LayoutParams inactiveTimeParameters;
        ViewGroup.LayoutParams activeTimeParameters;

        // With no start value both bars get width 0, leaving an empty row with no label and no
        // touch handling.
        if(projectDate.getStartS() == null){
        	inactiveTimeParameters = inactiveTime.getLayoutParams();
            activeTimeParameters = activeTime.getLayoutParams();

            inactiveTimeParameters.width = 0;
            inactiveTime.setLayoutParams(inactiveTimeParameters);

            activeTimeParameters.width = 0;
            activeTime.setLayoutParams(activeTimeParameters);
        } 
        
        else {
        	inactiveTimeParameters = inactiveTime.getLayoutParams();
            activeTimeParameters = activeTime.getLayoutParams();
            
            // projectList is read at the same index as the date list, so the two lists must line
            // up entry for entry.
            Project project = projectList.get(position);

            Timeframe projectTimeframe = new Timeframe(projectDate, mainActivity);

            // Example: 3 inactive months and a start value of 10 give 3*60 + 10*2 = 200 dp, which
            // is 400 px at density 2.0.
            int inactiveMonthsInDp = projectTimeframe.getInactiveProjectMonths() * 60;
            int inactiveDaysInDp = projectTimeframe.getProjectDate().getStartI(2) * COLUMN_WIDHT_FACTOR;
            inactiveTimeParameters.width = convertDPtoPX(inactiveMonthsInDp + inactiveDaysInDp);
            inactiveTime.setLayoutParams(inactiveTimeParameters);

            int activeDaysInDp = projectTimeframe.getActiveProjectDays() * COLUMN_WIDHT_FACTOR;
            activeTimeParameters.width = convertDPtoPX(activeDaysInDp);
            activeTime.setLayoutParams(activeTimeParameters);

            String text = project.getName();
            if(project.getNumber()!=null){
            	text = project.getNumber() + " " + project.getName();
            }
            // The label goes inside the active bar only when it fits with margin (see isTextIn).
            // Otherwise it goes on the outer text view.
            if(isTextIn(convertDPtoPX(activeDaysInDp), text)==true){
            	innerTxtName.setText(text);
            }
            else{
            	txtName.setText(text);
            }

            ProjectStatus projectStatus = null;
            String projectStatusIdCheck = project.getProjectStatus();
            if(projectStatusIdCheck != null) {
            	projectStatus = projectStatusMap.get(Long.parseLong(projectStatusIdCheck));
            }

            // A missing status id and an id absent from the map both fall back to noStatusColor.
            if(projectStatusIdCheck != null ){
                if(projectStatus != null) {
                    activeTime.setBackground(createBackground(Color.parseColor(projectStatus.getRgbColor())));
                } else {
                    activeTime.setBackground(createBackground(mainActivity.getResources().getColor(R.color.noStatusColor)));
                }
            } else {
                activeTime.setBackground(createBackground(mainActivity.getResources().getColor(R.color.noStatusColor)));
            }

            // A double tap calls onLongClickTimetable. A single tap, confirmed once no second tap
            // follows, calls onClickTimetable with this row's position.
            final GestureDetector gestureDetector = new GestureDetector(mainActivity, new GestureDetector.SimpleOnGestureListener() {
            	@Override
            	public boolean onDoubleTap(MotionEvent e) {
            		mainActivity.getClickListenerHandler().onLongClickTimetable();
            		return true;
            	}
            	@Override
            	public boolean onSingleTapConfirmed(MotionEvent e) {
            		Log.d("clicked:", position +  " was clicked");
            		mainActivity.getClickListenerHandler().onClickTimetable(position);
            		return true;
            	}
            });
            
            activeTime.setOnClickListener(new View.OnClickListener() {
            	@Override
            	public void onClick(View v) {
            		
            	}
            });
            
            
            view.setBackground(mainActivity.getResources().getDrawable(R.drawable.timetable_item_background));
            // The detector receives touches only when the details screen reports this position as
            // available. Otherwise taps on the bar do not reach the click handler.
            if(mainActivity.getDetailsScreen().available(position)){
            	activeTime.setOnTouchListener(
            			new View.OnTouchListener() {
            				@Override
            				public boolean onTouch(View v, MotionEvent event) {
            					return gestureDetector.onTouchEvent(event);
            				}
            			}
            			);
            }
        }
        return view;
    }

    /**
     * Multiplies by the display density and rounds, so 45 dp at density 1.5 gives 67.5, rounded to
     * 68 px.
     */
    private int convertDPtoPX(int dp){
        final float scale = mainActivity.getResources().getDisplayMetrics().density;
        return Math.round(dp * scale);
    }

    /**
     * Returns a filled, anti-aliased rectangle in the given colour, with an 8 px radius on every
     * corner.
     */
    private ShapeDrawable createBackground(int color){
        float[] outerR = new float[] {8, 8, 8, 8, 8, 8, 8, 8};
        RoundRectShape rr = new RoundRectShape(outerR, null, null);

        ShapeDrawable shapeDrawable = new ShapeDrawable(rr);
        shapeDrawable.getPaint().setColor(color);
        shapeDrawable.getPaint().setStyle(Paint.Style.FILL);
        shapeDrawable.getPaint().setAntiAlias(true);
        shapeDrawable.getPaint().setFlags(Paint.ANTI_ALIAS_FLAG);
        return shapeDrawable;
    }
    
  //Berechnet ob der text in ein view passt
    private boolean isTextIn(int layoutSize, String text){
		// Measures the text at text size 16 and requires 100 px beyond that width. Text measuring
		// 120 px fits only a layout wider than 220 px.
		float textWight = 0;
		Paint mPaint = new Paint();
		mPaint.setStrokeWidth(5);		
		mPaint.setStrokeCap(Paint.Cap.ROUND);
		mPaint.setTextSize(16);
		
		textWight = mPaint.measureText(text, 0, text.length());
		if(100+Math.round(textWight) < layoutSize)
			return true;
		else 
			return false;
	}
}
