/*
 * Builds a countdown stream that emits the formatted remaining time each second. The ticker runs
 * on the io scheduler and delivers on the Android main thread; each tick number is subtracted from
 * the start value, and the result is formatted with hour, minute and second unit suffixes.
 */
package com.fenmevik.branch.util;

import io.reactivex.Flowable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.annotations.NonNull;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

import java.util.concurrent.TimeUnit;

public class Countdown {
    // Emits the remaining time as text once per second until it reaches zero.
    public static Flowable<String> countdown(int time) {
        // A negative start is treated as zero, which gives a single emission of the zero text.
        if(time < 0) {
            time = 0;
        }
        final int total = time;

        // The first tick arrives at once with value 0, so the start value is the first emission;
        // take(time + 1) ends after zero, so a start of 3 gives 3, 2, 1, 0.
        return Flowable.interval(0, 1, TimeUnit.SECONDS).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .map(new Function<Long, Integer>() {
                    @Override
                    public Integer apply(@NonNull Long aLong) throws Exception {
                        return total - aLong.intValue();
                    }
                }).map(new Function<Integer, String>() {
                    @Override
                    public String apply(@NonNull Integer seconds) throws Exception {
                        // Example: 3725 gives 1 hour, 2 minutes, 5 seconds; minutes print whenever
                        // hours did, so 3605 shows 0 minutes, while 59 shows seconds only.
                        int hours = seconds / 3600;
                        int minutes = seconds % 3600 / 60;
                        int secs = seconds % 3600 % 60;

                        StringBuilder builder = new StringBuilder();
                        if (hours > 0) {
                            builder.append(hours + "小时");
                        }

                        if (minutes > 0 || builder.length() > 0) {
                            builder.append(minutes + "分");
                        }

                        builder.append(secs + "秒");

                        return builder.toString();
                    }
                }).take(time + 1);
    }
}
