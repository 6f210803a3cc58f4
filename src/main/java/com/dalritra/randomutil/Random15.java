/*
 * Builds 15-character IDs from three parts: the current time in seconds as 8 hex digits, a
 * 3-character host part, and a 4-digit counter. The host part is worked out on the first call and
 * kept in a static field that all instances share. It is the fourth group of MacCollector's
 * address, or a random hex value if that step throws. The counter is static and synchronized, so
 * calls across instances get distinct values until it wraps after 10000.
 */
package com.dalritra.randomutil;

import java.util.Calendar;
import java.util.Random;

public class Random15 implements RandomN {
    protected static String mac_score = null;
    protected static Random ran = new Random(System.currentTimeMillis());

    protected static int index = 0;

    /**
     * Counts 0 to 9999 and then wraps, so the value always fits in 4 padded digits. Locks the
     * class, as the counter is shared by all instances.
     */
    protected static synchronized  int getIndex(){
        int rt = 0;
        if (index > 9999)
            index = 0;
        rt = index;
        index ++;
        return  rt;
    }
    public  String getRandom(long seed){
        // Only the first call fills the host part; any exception from getMacScore switches to the
        // random value.
        if (mac_score == null){
            try{
                 getMacScore();
            }catch(Exception e){
                getRandomString();
            }
        }

        String tmpStr = null;

        //取系统当前时间
        Calendar c = Calendar.getInstance();
        // For a 13-digit millisecond time, the first 10 digits are whole seconds, which are then
        // written in hex.
        String strC = Long.toString(Long.parseLong(String.valueOf(c.getTimeInMillis()).substring(0,10)),16);
        tmpStr = appendLength(8,strC,"LEFT");



        String indexStr = String.valueOf(getIndex());
        indexStr = appendLength(4,indexStr,"LEFT");

        // The parts are 8, 3 and 4 characters, giving 15 in all.
        tmpStr = tmpStr + mac_score + indexStr;
        return tmpStr;
    }


    //保证参数num字符串的长度为参数length
    //当num的长度大于length，trimType为LEFT时取最后length个字符，否则取前length个字符
    //当num的长度小于length,则在num左补零使其长度为length
    private String appendLength(int length,String num,String trimType){
        String _num = num;
        if (num.length() <= length){
            // The loop bound reads num, not _num, so it adds exactly length minus the original
            // length zeros: length 4 and "37" give "0037".
            for(int i=0;i < length - num.length();i++)
                _num = "0" + _num;
        }else{
            if(trimType.toUpperCase().equals("LEFT"))
                _num = num.substring(num.length() - length );
            else{
                _num = num.substring(0,length);
            }
        }
        return _num;
    }

    protected void getMacScore(){

        String[] parts = null;
        // Windows addresses are split on '-'; every other system is split on ':'.
        if(MacCollector.OS_NAME.startsWith("windows")) {
            parts = MacCollector.MAC_ADDRESS.split("-");
        }else if(MacCollector.OS_NAME.startsWith("linux")){
            parts = MacCollector.MAC_ADDRESS.split(":");
        }
        else{
            parts = MacCollector.MAC_ADDRESS.split(":");
        }

        // Needs at least four groups in the address. With fewer, this throws and the random host
        // part is used.
        //选第四组
        String mac16 = parts[3];
        // A two-digit group is padded, so "a4" becomes "0a4".
        mac16 = appendLength(3,mac16,"LEFT");
        mac_score = mac16;
    }

    protected void getRandomString(){
        Random random = new Random(System.currentTimeMillis());
        // nextInt(255) gives 0 to 254; 200 becomes "c8", then "0c8".
        int ranNum = random.nextInt(255);
        mac_score = appendLength(3,Integer.toString(ranNum,16),"LEFT");
    }
    /**
     * Prints three IDs and their lengths; IDs made in the same second differ only in the counter
     * part.
     */
    public static void main(String args[]){
        RandomN random = new Random15();
        String id = random.getRandom(System.currentTimeMillis());
        System.out.println("length:" + id.length() + " id:" + id);
        id = random.getRandom(System.currentTimeMillis());
        System.out.println("length:" + id.length() + " id:" + id);
        id = random.getRandom(System.currentTimeMillis());
        System.out.println("length:" + id.length() + " id:" + id);
    }
}
