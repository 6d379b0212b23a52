package app.schedule;

/**
 * One row of the `scheduler` table. Every value is kept as the string the form and the database
 * use; status is "2" pending, "0" started, "1" missed.
 */
public final class ScheduleItem {
    public int id;
    public String date;
    public String time;
    public String duration;
    public String camera;
    public String repeat;
    public String status;

    /** A new schedule: no row id yet, and pending until its alarm fires. */
    public ScheduleItem(String date, String time, String duration, String camera, String repeat) {
        this(0, date, time, duration, camera, repeat, "2");
    }

    public ScheduleItem(int id, String date, String time, String duration, String camera, String repeat, String status) {
        this.id = id;
        this.date = date;
        this.time = time;
        this.duration = duration;
        this.camera = camera;
        this.repeat = repeat;
        this.status = status;
    }
}
