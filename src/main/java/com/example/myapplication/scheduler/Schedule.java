/*
 * A mutable record that ScheduleStore writes as tagged text and ScheduleReceiver rewrites after
 * sending. date and time keep the dd/MM/yyyy and HH:mm text that ScheduleStore.when parses.
 */
package com.example.myapplication.scheduler;

/**
 * One scheduled message, as stored and as SchMain lists it.
 */
public class Schedule {

    /**
     * The values status takes. ScheduleAdapter compares with SENT to choose the row's icon.
     */
    public static final String PENDING = "pending", SENT = "sent";

    public String id, type, status, name, message, time, date, repeat, toId;

    public Schedule(String id, String type, String status, String name, String message, String time, String date, String repeat, String toId) {
        this.id = id;
        this.type = type;
        this.status = status;
        this.name = name;
        this.message = message;
        this.time = time;
        this.date = date;
        this.repeat = repeat;
        this.toId = toId;
    }
}
