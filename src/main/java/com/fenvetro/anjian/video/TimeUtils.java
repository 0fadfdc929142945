package com.fenvetro.anjian.video;

public class TimeUtils {



    public static String getHms(long seconds, boolean ignoreTimeInMinute) {
        long m=0;
        long s=0;
        long h=0;
        // Hours are shown when forced or from one hour on; 3600 s gives "01:00:00".
        if( ignoreTimeInMinute || seconds >= 60*60 ){
            m=seconds / 60;
            s=seconds % 60;
            h=m/60;
            m=m%60;
            // E.g. 3725 seconds gives "01:02:05".
            return String.format("%02d:%02d:%02d",h,m,s);
        }else {
            return getMs( seconds,true );
        }

    }

    public static String getMs(long seconds,boolean ignoreTimeInHour){
        long m=0;
        long s=0;
        if( ignoreTimeInHour  || seconds >= 60 ){
            // The modulo drops whole hours, so 3725 seconds gives "02:05".
            m=(seconds / 60)%60;
            s=seconds % 60;
            return String.format("%02d:%02d",m,s);
        }else {
            s=seconds % 60;
            // Under 60 seconds only the seconds are shown.
            return String.format("%02d",s);
        }

    }
}
