/*
 * Caches projects, project statuses and project plans in three SQLite tables and reads them back
 * as objects. Each add method drops its table, recreates it with the same schema as onCreate and
 * inserts every element of the given list, so a call replaces the stored contents instead of
 * merging into them. The get methods read rows by column position, from SELECT * or from joins and
 * aggregates, so the column order in the CREATE statements is part of how they work. Each add and
 * get method opens the database itself and closes it before returning; reading before any add call
 * yields empty results, because onCreate leaves the tables empty.
 */
package onepoint.projects.op360.utilities;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import java.util.ArrayList;
import java.util.List;

import onepoint.projects.op360.adapters.StatusListViewItem;
import onepoint.projects.op360.json.Project;
import onepoint.projects.op360.json.ProjectList;
import onepoint.projects.op360.json.ProjectPlan;
import onepoint.projects.op360.json.ProjectPlanList;
import onepoint.projects.op360.json.ProjectStatus;
import onepoint.projects.op360.json.ProjectStatusList;

/**
 * SQLiteOpenHelper calls onCreate the first time the database file is opened and onUpgrade when
 * DATABASE_VERSION is larger than the version stored in the file.
 */
public class DatabaseHandler extends SQLiteOpenHelper {

    // All Static variables

    // Database Version

    private static final int DATABASE_VERSION = 1;

    // Database Name

    private static final String DATABASE_NAME = "onepoit360";

    // Projects table name

    private static final String TABLE_PROJECTS = "projects";

    // Projects plans table name
    private static final String TABLE_PROJECTS_PLANS = "projects_plans";

    // Projects statuses table name
    private static final String TABLE_PROJECTS_STATUSES = "projects_statuses";

    // Projects Table Columns names
    private static final String PROJECT_ID = "project_id";

    private static final String PROJECT_NAME = "project_name";

    private static final String PROJECT_DESCRIPTION = "project_description";


    private static final String PROJECT_PRIORITY = "project_priority";

    private static final String PROJECT_STATUS = "project_status";

    private static final String PROJECT_NUMBER = "project_number";

    private static final String PROJECT_TRAFFIC_LIGHT = "project_trafficLight";

    private static final String PROJECT_START = "project_start";

    private static final String PROJECT_FINISH = "project_finish";

    private static final String PROJECT_BUDGET = "project_budget";

    // Projects Plans Table Columns names

    private static final String PROJECT_PLAN_ID = "project_plan_id";

    private static final String PROJECT_PLAN_START = "project_plan_start";

    private static final String PROJECT_PLAN_FINISH = "project_plan_finish";

    /**
     * Holds the id of the project a plan belongs to; getStatusListItems joins this column against
     * PROJECT_ID.
     */
    private static final String PROJECT_PLAN_PROJECTNODE = "project_projectNode";

    private static final String PROJECT_PLAN_CREATED = "project_plan_created";

    private static final String PROJECT_PLAN_MODIFIED = "project_plan_modified";

    private static final String PROJECT_PLAN_EXPECTEDEFFORD = "project_plan_expectedEfford";

    private static final String PROJECT_PLAN_BASEEFFORD = "project_plan_baseEfford";

    private static final String PROJECT_PLAN_BASECOSTTOTAL = "project_plan_baseCostTotal";

    private static final String PROJECT_PLAN_ACTUALCOSTTOTAL = "project_plan_actualCost";

    private static final String PROJECT_PLAN_COMPLETE = "project_plan_complete";

    /**
     * Receives the cost variance from CostVariancesPercent.getCosts, the value that
     * getExpectedCostsTotalColor tests.
     */
    private static final String PROJECT_PLAN_COST = "project_plan_costs";

    private static final String PROJECT_PLAN_EFFORTVARIANCEPERCENT = "project_plan_effortVariancesPercent";

    /**
     * The column named project_plan_costVariancesPercent stores ProjectPlan.getExpectedCostsTotal,
     * and getProjectPlanList reads it back into that same property.
     */
    private static final String PROJECT_PLAN_EXPECTED_COSTS_TOTAL = "project_plan_costVariancesPercent";

    // Projects Statuses Table Columns names

    private static final String PROJECT_STATUS_ID = "project_status_id";

    private static final String PROJECT_STATUS_NAME = "project_status_name";

    private static final String PROJECT_STATUS_RGBCOLOR = "project_status_rgbColor";

    private static final String PROJECT_STATUS_SEQUENCE = "project_status_sequence";

    public DatabaseHandler(Context context) {

        // A null CursorFactory makes the framework use its default cursors; the file is opened
        // lazily on the first getWritableDatabase call.
        super(context, DATABASE_NAME, null, DATABASE_VERSION);
    }

    // Creating Tables

    @Override
    public void onCreate(SQLiteDatabase db) {
        // The column order fixes the indexes 0 to 9 that getProjectList reads, and must match the
        // copy of this statement in addProjectList. Budget and traffic light are TEXT columns and
        // are read back with Integer.parseInt.
        String CREATE_PROJECTS_TABLE = "CREATE TABLE " + TABLE_PROJECTS
            + "(" + PROJECT_ID + " REAL PRIMARY KEY," + PROJECT_NAME + " TEXT,"
            + PROJECT_DESCRIPTION + " TEXT," + PROJECT_START + " TEXT,"
            + PROJECT_FINISH + " TEXT," + PROJECT_BUDGET
            + "  TEXT," + PROJECT_TRAFFIC_LIGHT + " TEXT, "
            + PROJECT_STATUS + " TEXT, " + PROJECT_PRIORITY + " INTEGER, " + PROJECT_NUMBER
            + " TEXT)";
        db.execSQL(CREATE_PROJECTS_TABLE);

        // Status ids are matched against projects.project_status in getStatusListItems; the
        // sequence column gives the sort order of getProjectStatusList.
        String CREATE_PROJECTS_STATUSES_TABLE = "CREATE TABLE " + TABLE_PROJECTS_STATUSES
            + "(" + PROJECT_STATUS_ID + " REAL PRIMARY KEY," + PROJECT_STATUS_NAME + " TEXT,"
            + PROJECT_STATUS_RGBCOLOR + " TEXT, " + PROJECT_STATUS_SEQUENCE + " INTEGER)";
        db.execSQL(CREATE_PROJECTS_STATUSES_TABLE);

        // Expected effort, base effort, base cost and actual cost are TEXT columns, so an int such
        // as 120 is stored as the text "120" and getProjectPlanList parses it back. The four
        // trailing REAL columns, at indexes 10 to 13, hold the float values.
        String CREATE_PROJECTS_PLANS_TABLE = "CREATE TABLE " + TABLE_PROJECTS_PLANS
            + "(" + PROJECT_PLAN_ID + " REAL PRIMARY KEY," + PROJECT_PLAN_START + " TEXT,"
            + PROJECT_PLAN_FINISH + " TEXT," + PROJECT_PLAN_PROJECTNODE + " TEXT,"
            + PROJECT_PLAN_CREATED + " TEXT," + PROJECT_PLAN_MODIFIED
            + "  TEXT," + PROJECT_PLAN_EXPECTEDEFFORD + " TEXT,"
            + PROJECT_PLAN_BASEEFFORD + " TEXT," + PROJECT_PLAN_BASECOSTTOTAL + " TEXT,"
            + PROJECT_PLAN_ACTUALCOSTTOTAL + " TEXT, "
            + PROJECT_PLAN_COMPLETE + " REAL, "  + PROJECT_PLAN_COST + " REAL, "  + PROJECT_PLAN_EFFORTVARIANCEPERCENT + " REAL, "  + PROJECT_PLAN_EXPECTED_COSTS_TOTAL + " REAL"  +")";
        db.execSQL(CREATE_PROJECTS_PLANS_TABLE);
    }

    // Upgrading Tables

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {

        // Droping older tables if exists

        db.execSQL("DROP TABLE IF EXISTS " + TABLE_PROJECTS);

        db.execSQL("DROP TABLE IF EXISTS " + TABLE_PROJECTS_STATUSES);

        // After all three drops, onCreate rebuilds the tables empty, so a version change discards
        // every cached row until the add methods run again.
        db.execSQL("DROP TABLE IF EXISTS " + TABLE_PROJECTS_PLANS);

        // Creating tables again

        onCreate(db);

    }

    // Adding new Projects List elements
    public void addProjectList(ProjectList projectL) {
        // The database is closed at the end of this method, so each call opens it anew.
        SQLiteDatabase db = this.getWritableDatabase();

        // Droping older tables if exists
        db.execSQL("DROP TABLE IF EXISTS  " + TABLE_PROJECTS);

        // Must stay identical to the statement in onCreate; dropping first lets this CREATE
        // succeed and makes the call a full replacement of the stored projects.
        String CREATE_PROJECTS_TABLE = "CREATE TABLE " + TABLE_PROJECTS
            + "(" + PROJECT_ID + " REAL PRIMARY KEY," + PROJECT_NAME + " TEXT,"
            + PROJECT_DESCRIPTION + " TEXT," + PROJECT_START + " TEXT,"
            + PROJECT_FINISH + " TEXT," + PROJECT_BUDGET
            + "  TEXT," + PROJECT_TRAFFIC_LIGHT + " TEXT, "
            + PROJECT_STATUS + " TEXT, " + PROJECT_PRIORITY + " INTEGER, " + PROJECT_NUMBER
            + " TEXT)";
        db.execSQL(CREATE_PROJECTS_TABLE);

        // If the list was never set this is null and size() throws NullPointerException, after the
        // table has already been recreated empty.
        List<Project> projectList = projectL.getProjectNode();
        int length = projectList.size();
        // One ContentValues is reused for every row; this works because each pass puts all ten
        // keys again, so a key written only under some condition would carry over the previous
        // row's value.
        ContentValues values = new ContentValues();
        for (int i = 0; i < length; i++) {
            Project project = projectList.get(i);
            values.put(PROJECT_ID, project.getId()); // Project id
            values.put(PROJECT_NAME, project.getName()); // Project Name
            values.put(PROJECT_DESCRIPTION, project.getDescription()); // Project Description
            values.put(PROJECT_START, project.getStart()); // Project Start date
            values.put(PROJECT_FINISH, project.getFinish()); // Project Finish date
            values.put(PROJECT_BUDGET, project.getBudget()); // Project Budget
            values.put(PROJECT_TRAFFIC_LIGHT, project.getTrafficLight()); // Project Traffic Light
            values.put(PROJECT_STATUS, project.getProjectStatus()); // Project Status
            values.put(PROJECT_PRIORITY, project.getPriority()); // Project Priority
            values.put(PROJECT_NUMBER, project.getNumber()); // Project Number

            // PROJECT_ID is the primary key, so a second project with the same id makes the insert
            // fail; SQLiteDatabase.insert reports that by returning -1 rather than throwing, so
            // that project is skipped and the loop goes on.
            db.insert(TABLE_PROJECTS, null, values);
        }
        // No transaction wraps the inserts, so each insert is committed on its own.
        db.close(); // Closing database connection

    }

    // Getting projects list
    public List<Project> getProjectList() {
        List<Project> projectL = new ArrayList<Project>();

        // UPPER makes the sort ignore case, so "alpha" comes before "Beta" instead of after it.
        String selectQuery = "SELECT * FROM " + TABLE_PROJECTS + " ORDER BY UPPER("+ PROJECT_NAME +")";

        SQLiteDatabase db = this.getWritableDatabase();

        Cursor cursor = db.rawQuery(selectQuery, null);

        // looping through all rows and adding to list; the cursor and the database are closed
        // even when a value fails to parse
        try {
            // moveToFirst returns false on an empty table, and the empty list is returned.
            if (cursor.moveToFirst()) {
                while (!cursor.isAfterLast()) {
                    Project project = new Project();
                    // SELECT * yields the columns in CREATE order, so index 0 is PROJECT_ID and
                    // index 9 is PROJECT_NUMBER; the REAL id is converted back to a long.
                    project.setId(cursor.getLong(0));
                    project.setName(cursor.getString(1));
                    project.setDescription(cursor.getString(2));
                    project.setStart(cursor.getString(3));
                    project.setFinish(cursor.getString(4));
                    // Integer.parseInt throws NumberFormatException for a null or non-integer text
                    // such as "12.5"; the finally block below still closes the cursor and the
                    // database.
                    project.setBudget(Integer.parseInt(cursor.getString(5)));
                    project.setTrafficLight(Integer.parseInt(cursor.getString(6)));
                    project.setProjectStatus(cursor.getString(7));
                    project.setPriority(cursor.getInt(8));
                    project.setNumber(cursor.getString(9));
                    projectL.add(project);
                    cursor.moveToNext();
                }
            }
        } finally {
            cursor.close();
            db.close();
        }

        return projectL;
    }

    // Adding new Projects Statuses List elements
    public void addProjectStatusList(ProjectStatusList projectStatusL) {
        SQLiteDatabase db = this.getWritableDatabase();

        // Droping older tables if exists
        db.execSQL("DROP TABLE IF EXISTS " + TABLE_PROJECTS_STATUSES);

        // Same schema as in onCreate; both copies must change together.
        String CREATE_PROJECTS_STATUSES_TABLE = "CREATE TABLE " + TABLE_PROJECTS_STATUSES
            + "(" + PROJECT_STATUS_ID + " REAL PRIMARY KEY," + PROJECT_STATUS_NAME + " TEXT,"
            + PROJECT_STATUS_RGBCOLOR + " TEXT, " + PROJECT_STATUS_SEQUENCE + " INTEGER)";
        db.execSQL(CREATE_PROJECTS_STATUSES_TABLE);

        // If getProjectStatus returns null, size() throws NullPointerException after the table has
        // been recreated empty.
        List<ProjectStatus> projectStatusList = projectStatusL.getProjectStatus();
        int length = projectStatusList.size();
        // Reused across rows as in addProjectList, which holds because all four keys are rewritten
        // on each pass.
        ContentValues values = new ContentValues();
        for (int i = 0; i < length; i++) {
            ProjectStatus projectStatus = projectStatusList.get(i);

            values.put(PROJECT_STATUS_ID, projectStatus.getId()); // Project Status id
            values.put(PROJECT_STATUS_NAME, projectStatus.getName()); //Project Status Name
            values.put(PROJECT_STATUS_RGBCOLOR, projectStatus.getRgbColor()); // Project Status Color
            values.put(PROJECT_STATUS_SEQUENCE, projectStatus.getSequence()); // Project Status Sequence

            // A duplicate status id violates the primary key; insert returns -1 and that status is
            // not stored.
            db.insert(TABLE_PROJECTS_STATUSES, null, values);
        }
        db.close(); // Closing database connection
    }

    // Getting Projects Statuses list
    public List<ProjectStatus> getProjectStatusList() {
        List<ProjectStatus> projectStatusList = new ArrayList<ProjectStatus>();

        // Sorted by the INTEGER sequence column, so sequences 1, 2 and 10 come out in that numeric
        // order.
        String selectQuery = "SELECT * FROM " + TABLE_PROJECTS_STATUSES + " ORDER BY "+ PROJECT_STATUS_SEQUENCE;

        SQLiteDatabase db = this.getWritableDatabase();

        Cursor cursor = db.rawQuery(selectQuery, null);
        // looping through all rows and adding to list
        if (cursor.moveToFirst()) {
            // Reads by position follow the CREATE order: id, name, rgbColor, sequence.
            while (!cursor.isAfterLast()) {
                ProjectStatus projectStatus = new ProjectStatus();
                projectStatus.setId(cursor.getLong(0));
                projectStatus.setName(cursor.getString(1));
                projectStatus.setRgbColor(cursor.getString(2));
                projectStatus.setSequence(cursor.getInt(3));

                projectStatusList.add(projectStatus);
                cursor.moveToNext();
            }
        }
        cursor.close();
        db.close();

        return projectStatusList;
    }

    // Adding new Projects Plans List elements
    public void addProjectPlanList(ProjectPlanList projectPlanL) {
        SQLiteDatabase db = this.getWritableDatabase();

        // Droping older tables if exists
        db.execSQL("DROP TABLE IF EXISTS " + TABLE_PROJECTS_PLANS);

        // Same schema as in onCreate; its column order fixes the indexes 0 to 13 used by
        // getProjectPlanList.
        String CREATE_PROJECTS_PLANS_TABLE = "CREATE TABLE " + TABLE_PROJECTS_PLANS
            + "(" + PROJECT_PLAN_ID + " REAL PRIMARY KEY," + PROJECT_PLAN_START + " TEXT,"
            + PROJECT_PLAN_FINISH  + " TEXT," + PROJECT_PLAN_PROJECTNODE + " TEXT,"
            + PROJECT_PLAN_CREATED + " TEXT," + PROJECT_PLAN_MODIFIED
            + "  TEXT," + PROJECT_PLAN_EXPECTEDEFFORD + " TEXT,"
            + PROJECT_PLAN_BASEEFFORD + " TEXT," + PROJECT_PLAN_BASECOSTTOTAL + " TEXT,"
            + PROJECT_PLAN_ACTUALCOSTTOTAL + " TEXT, "
            + PROJECT_PLAN_COMPLETE + " REAL, "  + PROJECT_PLAN_COST + " REAL, "  + PROJECT_PLAN_EFFORTVARIANCEPERCENT + " REAL, "  + PROJECT_PLAN_EXPECTED_COSTS_TOTAL + " REAL"  +")";
        db.execSQL(CREATE_PROJECTS_PLANS_TABLE);

        // A null list here fails at size() after the table has been recreated empty.
        List<ProjectPlan> projectPlanList = projectPlanL.getProjectPlan();
        int length = projectPlanList.size();
        ContentValues values = new ContentValues();
        for (int i = 0; i < length; i++) {
            ProjectPlan projectPlan = projectPlanList.get(i);

            values.put(PROJECT_PLAN_ID, projectPlan.getId()); // Project Plan id
            values.put(PROJECT_PLAN_START, projectPlan.getStart());
            values.put(PROJECT_PLAN_FINISH, projectPlan.getFinish());
            // A null projectNode is stored as SQL NULL; a value such as 42 lands in the TEXT
            // column as "42".
            values.put(PROJECT_PLAN_PROJECTNODE, projectPlan.getProjectNode());
            values.put(PROJECT_PLAN_CREATED, projectPlan.getCreated());
            values.put(PROJECT_PLAN_MODIFIED, projectPlan.getModified());
            // These four int values land in TEXT columns and are stored as text, so 120 becomes
            // "120".
            values.put(PROJECT_PLAN_EXPECTEDEFFORD, projectPlan.getExpectedEffort());
            values.put(PROJECT_PLAN_BASEEFFORD, projectPlan.getBaseEffort());
            values.put(PROJECT_PLAN_BASECOSTTOTAL, projectPlan.getBaseCostTotal());
            values.put(PROJECT_PLAN_ACTUALCOSTTOTAL, projectPlan.getActualCostsTotal());
            values.put(PROJECT_PLAN_COMPLETE, projectPlan.getComplete());
            // getCostVariancesPercent is never null for a plan built with ProjectPlan's field
            // initialiser, but a plan whose setter received null throws NullPointerException here.
            values.put(PROJECT_PLAN_COST, projectPlan.getCostVariancesPercent().getCosts());
            values.put(PROJECT_PLAN_EFFORTVARIANCEPERCENT, projectPlan.getEffortVariancesPercent());
            // Goes into the column named project_plan_costVariancesPercent, while the cost
            // variance itself went into PROJECT_PLAN_COST above.
            values.put(PROJECT_PLAN_EXPECTED_COSTS_TOTAL, projectPlan.getExpectedCostsTotal());

            // A duplicate plan id is dropped in the same way as a duplicate project id: insert
            // returns -1 and the loop continues.
            db.insert(TABLE_PROJECTS_PLANS, null, values);
        }
        db.close(); // Closing database connection
    }

    //Get Projects Plans List
    public List<ProjectPlan> getProjectPlanList() {
        List<ProjectPlan> projectPlanList = new ArrayList<ProjectPlan>();

        // There is no ORDER BY, so no row order is promised to the caller.
        String selectQuery = "SELECT * FROM " + TABLE_PROJECTS_PLANS;

        SQLiteDatabase db = this.getWritableDatabase();

        // The cursor and the database are closed in the finally block below even when a parse
        // fails.
        Cursor cursor = db.rawQuery(selectQuery, null);
        // looping through all rows and adding to list; the cursor and the database are closed
        // even when a value fails to parse
        try {
            if (cursor.moveToFirst()) {
                while (!cursor.isAfterLast()) {
                    ProjectPlan projectPlan = new ProjectPlan();
                    projectPlan.setId(cursor.getLong(0));
                    projectPlan.setStart(cursor.getString(1));
                    projectPlan.setFinish(cursor.getString(2));
                    // The TEXT projectNode column holds the id as text, such as "42", and getLong
                    // converts it back to 42.
                    projectPlan.setProjectNode(cursor.getLong(3));
                    projectPlan.setCreated(cursor.getString(4));
                    projectPlan.setModified(cursor.getString(5));
                    // Parses the texts written by addProjectPlanList, turning "120" back into 120;
                    // any non-integer text throws NumberFormatException.
                    projectPlan.setExpectedEffort(Integer.parseInt(cursor.getString(6)));
                    projectPlan.setBaseEffort(Integer.parseInt(cursor.getString(7)));
                    projectPlan.setBaseCostTotal(Integer.parseInt(cursor.getString(8)));
                    projectPlan.setActualCostsTotal(Integer.parseInt(cursor.getString(9)));
                    projectPlan.setComplete(cursor.getFloat(10));
                    // Writes into the CostVariancesPercent instance that the new ProjectPlan
                    // already created, so no setter call is needed.
                    projectPlan.getCostVariancesPercent().setCosts(cursor.getFloat(11));
                    projectPlan.setEffortVariancesPercent(cursor.getFloat(12));
                    // Index 13 is the project_plan_costVariancesPercent column, which holds the
                    // expected costs total.
                    projectPlan.setExpectedCostsTotal(cursor.getFloat(13));
                    projectPlanList.add(projectPlan);
                    cursor.moveToNext();
                }
            }
        } finally {
            cursor.close();
            db.close();
        }

        return projectPlanList;
    }

    //Get Min and Max Dates of projects
    public String[] getMinAndMaxDates(){
        // min and max compare the TEXT columns as strings, character by character, so "10" sorts
        // before "9"; the earliest start and the latest finish may come from different projects.
        String selectQuery = "SELECT min("+ PROJECT_START+"), max("+PROJECT_FINISH+") FROM " + TABLE_PROJECTS;

        SQLiteDatabase db = this.getWritableDatabase();

        Cursor cursor = db.rawQuery(selectQuery, null);

        // An aggregate without GROUP BY returns exactly one row even on an empty table; in that
        // case both values are NULL and the array holds two nulls.
        String dateArray[] = new String[2];

        if (cursor.moveToFirst()) {
            while (!cursor.isAfterLast()) {

                dateArray[0] = cursor.getString(0);
                dateArray[1] = cursor.getString(1);

                cursor.moveToNext();
            }
        }

        cursor.close();
        db.close();

        return dateArray;
    }

    //Get the Number of Projects with this Status
    public String getStatusCount(long statusId){
        // The status id is written into the SQL text in double quotes and compared with the TEXT
        // project_status column, so statusId 7 matches projects whose status is stored as "7".
        String selectQuery = "SELECT count(*) FROM " + TABLE_PROJECTS + "  where "+PROJECT_STATUS+" = \""+statusId+"\"";

        SQLiteDatabase db = this.getWritableDatabase();

        Cursor cursor = db.rawQuery(selectQuery, null);

        String countArray[] = new String[2];

        if (cursor.moveToFirst()) {
            while (!cursor.isAfterLast()) {

                // count(*) always yields exactly one row, read as text such as "3"; a status with
                // no projects gives "0".
                countArray[0] = cursor.getString(0);

                cursor.moveToNext();
            }
        }

        cursor.close();
        db.close();

        return countArray[0];
    }

    public List<StatusListViewItem> getStatusListItems() {
        // Both INNER JOINs keep only projects that have at least one plan and a status id present
        // in the statuses table, and a project with two plans appears twice. The columns are
        // listed explicitly, so indexes 0 to 4 follow this SELECT and not the table order.
        String selectQuery = "SELECT " + TABLE_PROJECTS + "." + PROJECT_ID + ", " + TABLE_PROJECTS + "." + PROJECT_NAME + ", " + TABLE_PROJECTS_PLANS + "." + PROJECT_PLAN_COMPLETE + ", " + TABLE_PROJECTS_STATUSES + "." + PROJECT_STATUS_ID + ", " + TABLE_PROJECTS_STATUSES + "." + PROJECT_STATUS_RGBCOLOR + " FROM " + TABLE_PROJECTS + " INNER JOIN " + TABLE_PROJECTS_PLANS + " ON " + TABLE_PROJECTS + "." + PROJECT_ID + " = " + TABLE_PROJECTS_PLANS + "." + PROJECT_PLAN_PROJECTNODE + " INNER JOIN " + TABLE_PROJECTS_STATUSES + " ON " + TABLE_PROJECTS + "." + PROJECT_STATUS + " = " + TABLE_PROJECTS_STATUSES + "." + PROJECT_STATUS_ID + ";";
        SQLiteDatabase db = this.getWritableDatabase();

        Cursor cursor = db.rawQuery(selectQuery, null);
        List<StatusListViewItem> returnList = new ArrayList<StatusListViewItem>();

        if (cursor.moveToFirst()) {
            while (!cursor.isAfterLast()) {
                StatusListViewItem tmp = new StatusListViewItem();
                tmp.setProjectId(cursor.getInt(0));
                tmp.setProjectName(cursor.getString(1));
                // getInt truncates the REAL completion value, so 42.7 becomes 42 and the progress
                // text becomes "42".
                tmp.setProgress(Integer.toString(cursor.getInt(2)));
                tmp.setProjectStatus(cursor.getLong(3));
                tmp.setColor(cursor.getString(4));
                returnList.add(tmp);
                cursor.moveToNext();
            }
        }

        cursor.close();
        db.close();

        // Empty when no project has both a plan and a known status, for example before the plans
        // have been stored.
        return returnList;
    }


}
