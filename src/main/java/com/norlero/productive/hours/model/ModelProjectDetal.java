/*
 * Mutable data holder for an entry with project and task ids, start and end times, a difference,
 * names, colour, status flags and list summary counts, exposed through plain getters and setters.
 * It implements Parcelable so an instance can travel in an Intent or Bundle. writeToParcel and the
 * Parcel constructor carry only eleven of the fields, in one fixed order. After a round trip,
 * totalDuration, is_selected, total_percentage and the three total counts come back as 0 or false.
 */
package com.norlero.productive.hours.model;

import android.os.Parcel;
import android.os.Parcelable;

public class ModelProjectDetal implements Parcelable {

    /* Project Details*/
    long id;
    long pid;
    long tid;
    long starttime;
    long endtime;
    String projectname;
    /* calculate defference time*/
    long defference;
    /**
     * Starts at zero, so a freshly built instance reports no duration until setTotalDuration is
     * called.
     */
    long totalDuration=0L;
    String taskname;
    int color;

    /**
     * Status flags kept as ints rather than booleans; they are parceled with writeInt and readInt.
     */
    int is_running;
    int is_done;
    boolean is_selected;
    double total_percentage;

    // to Display ProjectList Details
    int total_task;
    int total_open;
    int total_completed;

    public ModelProjectDetal() {
    }

    public long getTotalDuration() {
        return totalDuration;
    }

    public void setTotalDuration(long totalDuration) {
        this.totalDuration = totalDuration;
    }

    public boolean isIs_selected() {
        return is_selected;
    }

    public void setIs_selected(boolean is_selected) {
        this.is_selected = is_selected;
    }

    public double getTotal_percentage() {
        return total_percentage;
    }

    public void setTotal_percentage(double total_percentage) {
        this.total_percentage = total_percentage;
    }

    public int getTotal_task() {
        return total_task;
    }

    public void setTotal_task(int total_task) {
        this.total_task = total_task;
    }

    public int getTotal_open() {
        return total_open;
    }

    public void setTotal_open(int total_open) {
        this.total_open = total_open;
    }

    public int getTotal_completed() {
        return total_completed;
    }

    public void setTotal_completed(int total_completed) {
        this.total_completed = total_completed;
    }

    public int getColor() {
        return color;
    }

    public void setColor(int color) {
        this.color = color;
    }

    public int getIs_running() {
        return is_running;
    }

    public void setIs_running(int is_running) {
        this.is_running = is_running;
    }

    public int getIs_done() {
        return is_done;
    }

    public void setIs_done(int is_done) {
        this.is_done = is_done;
    }

    public String getTaskname() {
        return taskname;
    }

    public void setTaskname(String taskname) {
        this.taskname = taskname;
    }

    public long getDefference() {
        return defference;
    }

    public void setDefference(long defference) {
        this.defference = defference;
    }

    public String getProjectname() {
        return projectname;
    }

    public void setProjectname(String projectname) {
        this.projectname = projectname;
    }

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public long getPid() {
        return pid;
    }

    public void setPid(long pid) {
        this.pid = pid;
    }

    public long getTid() {
        return tid;
    }

    public void setTid(long tid) {
        this.tid = tid;
    }



    public long getStarttime() {
        return starttime;
    }

    public void setStarttime(long starttime) {
        this.starttime = starttime;
    }

    public long getEndtime() {
        return endtime;
    }

    public void setEndtime(long endtime) {
        this.endtime = endtime;
    }

    /**
     * Reads values in exactly the order writeToParcel writes them: three ids, is_done, two times,
     * project name, defference, task name, is_running, colour. A Parcel has no field names, so
     * moving or adding a read on one side without the other shifts every later value.
     */
    protected ModelProjectDetal(Parcel in) {
        id = in.readLong();
        pid = in.readLong();
        tid = in.readLong();


        is_done = in.readInt();
        starttime = in.readLong();
        endtime = in.readLong();
        projectname = in.readString();
        defference = in.readLong();
        taskname = in.readString();
        is_running = in.readInt();
        color = in.readInt();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Any field added here must also be read at the same point in the Parcel constructor.
        dest.writeLong(id);
        dest.writeLong(pid);
        dest.writeLong(tid);

        dest.writeInt(is_done);
        dest.writeLong(starttime);
        dest.writeLong(endtime);
        dest.writeString(projectname);
        dest.writeLong(defference);
        dest.writeString(taskname);
        dest.writeInt(is_running);
        dest.writeInt(color);

    }

    @Override
    public int describeContents() {
        // Zero means the parceled data holds no special objects such as file descriptors.
        return 0;
    }

    /**
     * Lets Android rebuild instances, and arrays of them, from a Parcel; newArray returns an array
     * of nulls for the framework to fill.
     */
    public static final Creator<ModelProjectDetal> CREATOR = new Creator<ModelProjectDetal>() {
        @Override
        public ModelProjectDetal createFromParcel(Parcel in) {
            return new ModelProjectDetal(in);
        }

        @Override
        public ModelProjectDetal[] newArray(int size) {
            return new ModelProjectDetal[size];
        }
    };


}
