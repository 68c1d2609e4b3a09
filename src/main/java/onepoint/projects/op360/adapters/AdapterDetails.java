/*
 * Fills a fixed list of detail rows for one project, for positions 0 to 13. Each position becomes
 * a spacer, a description row or a label and value row. The label comes from a name list built
 * once in the constructor. The value comes from the project at nodeId in the ListHandler's project
 * list, from that project's plan (looked up by project id) and from the status id map. Dates are
 * rewritten from yyyy-MM-dd, and the variances are shown as absolute percentages.
 */
package onepoint.projects.op360.adapters;

import android.content.Context;
import android.os.Build;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import java.text.DateFormat;
import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import onepoint.projects.op360.R;
import onepoint.projects.op360.activities.MainActivity;
import onepoint.projects.op360.json.Project;
import onepoint.projects.op360.json.ProjectPlan;
import onepoint.projects.op360.json.ProjectStatus;

/**
 * Handles the details screen.
 */

public class AdapterDetails extends ArrayAdapter<Integer> {

    //The MainActivity.
    private MainActivity mainActivity;
    //The position of the project in the project list.
    private int nodeId;
    //The List with all details names.
    private List<String> nameList;

    /**
     * The empty list given to super sets how many rows the list asks for. createNameList reads
     * only mainActivity, so mainActivity must be assigned before it runs.
     */
    public AdapterDetails(Context context, List<Integer> empty, MainActivity mainActivity, int nodeId) {
        super(context, 0, empty);
        //Sets the MainActivity.
        this.mainActivity = mainActivity;
        //Creates the nameList.
        this.nameList = createNameList();
        //Sets the nodeId.
        this.nodeId = nodeId;
    }

    /**
     * Inflates a new view on every call rather than reusing convertView, so the spacer,
     * description and plain layouts never get mixed up.
     */
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        TextView type;
        TextView information;
        View view;
        //Checks if the position of the item is an empty spacer row.
        if (position == 2 || position == 6 || position == 10 || position == 12 || position == 13) {
            //Gets the LayoutInflater.
            view = LayoutInflater.from(getContext()).inflate(R.layout.layout_details_list_item_empty, parent, false);
        } else if(position == 11) {
            // Position 11 gets its own layout because it holds the free-text project description.
            view = LayoutInflater.from(getContext()).inflate(R.layout.layout_details_list_item_description, parent, false);
        }
        //Otherwise an usual rectangle is needed.
        else {
            //Gets the LayoutInflater.
            view = LayoutInflater.from(getContext()).inflate(R.layout.layout_details_list_item, parent, false);
        }
        //Gets the type and information TextViews in order to fill them with information from Json.
        type = (TextView) view.findViewById(R.id.type);
        information = (TextView) view.findViewById(R.id.information);

        //Sets the type.
        if (type != null) {
            // The null checks allow for a layout that lacks these views. Spacer positions match no
            // case in either switch, so their views are touched only here.
            type.setText(null);
        }

        //Sets the information.
        if (information != null) {
            information.setText(null);
        }
        //Sets the correct project status, project information and so on.
        switch (position) {
            // A label index is the position minus the number of spacer rows above it. For example,
            // position 4 has one spacer above it at 2, so it shows index 3 (finish). Position 9
            // has spacers at 2 and 6, so it shows index 7 (cost). Position 11 has three spacers
            // above it, so it shows index 8 (description).
            case 0:
            case 1:
                type.setText(nameList.get(position));
                break;
            case 3:
            case 4:
            case 5:
                type.setText(nameList.get(position - 1));
                break;
            case 7:
            case 8:
            case 9:
                type.setText(nameList.get(position - 2));
                break;
            case 11:
                type.setText(nameList.get(position - 3));
                break;
        }

        // These lookups run for every row, spacers included, so each row needs a project at nodeId
        // and a plan stored under that project's id.
        Project project = mainActivity.getListHandler().getProjectList().get(nodeId);
        Map<Long,ProjectPlan> projectPlanMap = mainActivity.getListHandler().getProjectPlanMap();
        ProjectPlan projectPlan = projectPlanMap.get(project.getId());
        Map<Long,ProjectStatus> projectStatusMap = mainActivity.getListHandler().getProjectStatusIdMap();


        Float costs = projectPlan.getCostVariancesPercent().getCosts();
        String result = Float.toString(100 * costs);

        switch (position) {
            case 0:
        if(project.getName() != null) {
            information.setText(project.getName());
        } else {
            information.setText("Name");
        }
                break;
            case 1:
                if(project.getProjectStatus() != null) {
                    // The project's status is kept as a numeric string and parsed into the key of
                    // the status map. A non-numeric value throws NumberFormatException.
                    information.setText(projectStatusMap.get(Long.parseLong(project.getProjectStatus())).getName());
                } else {
                    information.setText("/");
                }
                break;
            case 3:
                information.setText(convertDate(project.getStart()));
                break;
            case 4:
                if(project.getFinish() != null) {
                    information.setText(convertDate(project.getFinish()));
                } else {
                    information.setText("/");
                }
                break;
            case 5:
                information.setText(String.format(mainActivity.getResources().getConfiguration().locale, Integer.toString(project.getPriority())));
                break;
            case 7:
                // The effort variance is a fraction that is scaled to a percent and stripped of
                // its sign. For example, -0.125 becomes 12.5 and shows as "12.50%". Because no
                // locale is given, the default locale chooses the decimal separator.
                Float percent = 100 * projectPlan.getEffortVariancesPercent();
                if (percent < 0) {
                    percent = -percent;
                }
                information.setText(String.format("%.2f", percent) + "%");
                break;
            case 8:
                // Unlike the two variances, the completion value is shown without being multiplied
                // by 100.
                percent = projectPlan.getComplete();
                if (percent < 0) {
                    percent = -percent;
                }
                information.setText(String.format("%.2f", percent) + "%");
                break;
            case 9:
                percent = 100 * projectPlan.getCostVariancesPercent().getCosts();
                if (percent < 0) {
                    percent = -percent;
                }
                information.setText(String.format("%.2f", percent) + "%");
                break;
            case 11:
                    information.setText(project.getDescription());
                break;
        }
        return view;
    }

    /**
     * Creates a nameList, to fill the details list with the name of the project status and project information.
     * @return List: The nameList.
     *
     */

    private List<String> createNameList() {
        //Creates the empty nameList.
        List<String> nameList = new ArrayList<>();

        //Fills the nameList with suitable names.
        nameList.add(mainActivity.getResources().getString(R.string.name));
        nameList.add(mainActivity.getResources().getString(R.string.phase));
        nameList.add(mainActivity.getResources().getString(R.string.start));
        nameList.add(mainActivity.getResources().getString(R.string.finish));
        nameList.add(mainActivity.getResources().getString(R.string.priority));
        nameList.add(mainActivity.getResources().getString(R.string.resources));
        nameList.add(mainActivity.getResources().getString(R.string.completed));
        nameList.add(mainActivity.getResources().getString(R.string.cost));
        nameList.add(mainActivity.getResources().getString(R.string.description));

        return nameList;
    }

    /**
     * Rounds the number.
     * @param d: float: The number to round.
     * @return float: The rounded number.
     */
    float roundTwoDecimals(float d) {
        // US symbols make the formatter write a dot, which Float.valueOf can parse. For example,
        // 3.14159 becomes "3.14" and then 3.14. DecimalFormat rounds half-even by default.
        DecimalFormat twoDForm = new DecimalFormat("#.##", DecimalFormatSymbols.getInstance(Locale.US));
        return Float.valueOf(twoDForm.format(d));
    }

    /**
     * Converts the date to the wanted format.
     * @param dateToConvert: String: The date.
     * @return String: The converted date.
     */

    private String convertDate(String dateToConvert) {
        String date;
        try {
            // The input is parsed as yyyy-MM-dd and written out as day, full month name and year,
            // with the month name in the default locale. Unparseable text is returned unchanged. A
            // null input is not caught here, which is why position 4 checks finish for null before
            // calling.
            DateFormat originalFormat = new SimpleDateFormat("yyyy-MM-dd");
            Date dateParsed = originalFormat.parse(dateToConvert);
            DateFormat targetFormat = new SimpleDateFormat("dd. MMMM yyyy");
            date = targetFormat.format(dateParsed);
        } catch (ParseException e) {
            e.printStackTrace();
            date = dateToConvert;
        }

        return date;
    }

    Locale getCurrentLocale(Context context){

        // From API 24 on, the first entry of the configuration's locale list is returned. Older
        // versions fall back to the single deprecated locale field.
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.N) {
            return context.getResources().getConfiguration().getLocales().get(0);
        } else{
            //noinspection deprecation
            return context.getResources().getConfiguration().locale;
        }
    }
}
