package onepoint.projects.op360.utilities;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.TimeZone;

import org.joda.time.DateTime;
import org.joda.time.Days;
import org.joda.time.Months;

/**
 * Holds a project's start and finish as the given strings and as [year, month, day] numbers. The
 * month and day counts are set only by the define methods.
 */
public class ProjectDate {
	private String startS; //start date
	private String finishS; //finish date
	private int[] startI = new int[3]; //start date array [year, month, day]
	private int[] finishI = new int[3]; //finish date array [year, month, day]
	private Integer numberOfMonths; // number of months between start and finish date
	private Integer numberOfDays; // number of days between start and finish date
	private long projectNode;

    //get methods
	public int getNumberOfMonths() {
		// This unboxes the count, so defineNumberOfMonths must have run first.
		return numberOfMonths;
	}
	
    public int getNumberOfDays() {
        return numberOfDays;
    }
	
	public String getStartS() {
		return startS;
	}
	
	public String getFinishS() {
		return finishS;
	}
	
	public int getStartI (int i) {
		return startI[i];
	}
	
	/**
	 * The argument is not used. The parts are joined without zero padding, so [y, 3, 5] gives
	 * "y-3-5".
	 */
	public String getStartI (String s) {
		String string = startI[0] + "-" + startI[1] + "-" + startI[2];
		return string;
	}
	
	public String getFinishI (String f) {
		String string = finishI[0] + "-" + finishI[1] + "-" + finishI[2];
		return string;
	}
	
    /**
     * Public constructor that takes as parameters the start and finish date and creates a new instance of ProjectDate
     * @param startS project start date
     * @param finishS project finish date
     */
	public ProjectDate (String startS, String finishS){
		// "/" marks a project without dates. The arrays then stay zero and the strings stay null.
		if (!"/".equals(startS)){defineDate(startS, finishS);}
	}
	
	 public ProjectDate (String startS, String finishS, long projectNode){
		 this.projectNode = projectNode;
        if (!startS.equals("/")){defineDate(startS, finishS);}
    }
    /**
     * Method use to set for each given date, the corresponding start and finish variables.
     * @param startS project start date
     * @param finishS project finish date
     */
	public void defineDate(String startS, String finishS){
		//start date
		String[] starts = startS.split("-");
		// Input must be year-month-day separated by "-". Only the first two day characters are
		// kept, so a day part like "05T10:00" becomes "05".
		if(starts[2].length()>2){
			starts[2]= starts[2].substring(0, 2); //thereby we eliminate time
		}
		//finish date
		if(finishS ==null){
			try {
				// With no finish given, one is derived from the start and the current time.
				finishS = defineFinishIfNotPresent(startS);
			} catch (ParseException e) {
				throw new IllegalArgumentException("start date not in year-month-day form: " + startS, e);
			}
		}
		String[] finishs = finishS.split("-");
		//eliminate time
		if(finishs[2].length()>2){
			finishs[2]= finishs[2].substring(0, 2);
		}
		for (int i=0; i<3;i++){
			startI[i]=Integer.parseInt(starts[i]);
			finishI[i]=Integer.parseInt(finishs[i]);
		}

		
		// The stored strings keep any time suffix. Only the number arrays drop it.
		this.startS=startS;
		this.finishS=finishS;
	}

    /**
     * Method used to derive a finish date from the start date when no finish date is given.
     * @param startS project start date
     * @return the derived finish date
     * @throws ParseException if the start date cannot be parsed
     */
	private String defineFinishIfNotPresent(String startS) throws ParseException  {
		Calendar calendar = Calendar.getInstance(TimeZone.getDefault());
		Date currentLocalTime = calendar.getTime();


        DateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd");
        dateFormat.setTimeZone(TimeZone.getDefault());

        Date start = dateFormat.parse(startS);
		// The parsed start is midnight of its day, so it equals the current instant only to the
		// millisecond. Any later moment of that day counts as a past start.
		Integer comparison = start.compareTo(currentLocalTime);
		
		String output;
		if(comparison.equals(0)){
			//if the project starts exactly now, the finish date is one week from now
			calendar.setTime(currentLocalTime);
			calendar.add(Calendar.DATE, 7);
			output = dateFormat.format(calendar.getTime());
		}else if(comparison<0){
			//if the project started in the past, set today's date as finish date
			output = dateFormat.format(currentLocalTime);
		}else{
			//if the project starts in the future, set the finish date one week after the start
			calendar.setTime(start);
			calendar.add(Calendar.DATE, 7);
			output = dateFormat.format(calendar.getTime());
		}
		
		return output;
	}
	
    /**
     * Method used to define the number of months between two dates.
     */
	public void defineNumberOfMonths(){
		//START
		DateTime dateStart = new DateTime().withDate(startI[0], startI[1], 1).withTime(0,0,0,0);
		
		//FINISH
		DateTime dateFinish = new DateTime().withDate(finishI[0], finishI[1], 1).withTime(0,0,0,0);
		
		//SUBTRACT START FROM FINISH
         numberOfMonths = Months.monthsBetween(dateStart, dateFinish).getMonths();
		
		// Both end months are counted: start month 3 and finish month 5 of one year give 2 + 1 =
		// 3. Days are set to 1 so they play no part. defineDate must have run first, since
		// Joda-Time rejects month 0.
		numberOfMonths = numberOfMonths+1;
	}

    /**
     * Method used to define the number of days between two dates.
     */
    public void defineNumberOfDays() {
        DateTime dateStart = new DateTime().withDate(startI[0], startI[1], startI[2]).withTime(0, 0, 0, 0);

        DateTime dateFinish = new DateTime().withDate(finishI[0], finishI[1], finishI[2]).withTime(0, 0, 0, 0);

        // The result is negative when the finish is before the start.
        numberOfDays = Days.daysBetween(dateStart, dateFinish).getDays();
        // A 31-day span is counted as 30, and a same-day span as 1 so the count is never zero.
        if (numberOfDays.equals(31)) {
            numberOfDays = 30;
        }else if(numberOfDays.equals(0)){
        	numberOfDays = 1;
        }
    }
}
