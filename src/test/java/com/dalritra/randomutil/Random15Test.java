/*
 * Checks Random15 and TestClass by capturing what they print to System.out and by taking a
 * 15-character id apart: 8 hex digits of seconds, a 3-character host part and a 4-digit decimal
 * counter. Some tests write Random15's static fields index and mac_score, which other tests in the
 * same JVM then read.
 */
package com.dalritra.randomutil;

import static org.junit.Assert.*;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashSet;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import org.junit.Test;

public class Random15Test {
    // Runs a program, checks that each line it prints matches the pattern, and returns the lines.
    private static String[] run(Runnable program, String pattern){
        PrintStream out = System.out;
        ByteArrayOutputStream buf = new ByteArrayOutputStream();
        // Autoflush pushes each printed line into the buffer, and the finally block restores
        // System.out even when the program throws.
        System.setOut(new PrintStream(buf, true));
        try{
            program.run();
        }finally{
            System.setOut(out);
        }
        // Splitting on \R accepts any line break, and split drops the trailing empty string left
        // by the final newline.
        String[] lines = buf.toString().split("\\R");
        for (String line : lines)
            assertTrue(line, line.matches(pattern));
        return lines;
    }

    @Test
    public void mainPrintsThreeDifferentIdsWithTheirLength(){
        String[] lines = run(() -> Random15.main(new String[0]), "length:15 id:[0-9a-f]{15}");
        assertEquals(3, lines.length);
        // A set of the three lines has size 3 only if no two ids repeat.
        assertEquals(3, new HashSet<>(Arrays.asList(lines)).size());
    }

    @Test
    public void testClassPrintsFiftyDifferentIds(){
        String[] lines = run(() -> TestClass.main(new String[0]), "[0-9a-f]{15}");
        assertEquals(50, new HashSet<>(Arrays.asList(lines)).size());
    }

    @Test
    public void idIsTimeHostAndCounter(){
        RandomN r = new Random15();
        // Reading the clock before and after the two calls brackets the seconds that the id must
        // hold.
        long before = System.currentTimeMillis() / 1000;
        String id = r.getRandom(0);
        String next = r.getRandom(0);
        long after = System.currentTimeMillis() / 1000;

        assertEquals(15, id.length());
        long seconds = Long.parseLong(id.substring(0, 8), 16);
        assertTrue(id, seconds >= before && seconds <= after);
        String[] groups = MacCollector.MAC_ADDRESS == null ? new String[0] : MacCollector.MAC_ADDRESS.split("[:-]");
        if (groups.length >= 4)
            assertEquals("0" + groups[3], id.substring(8, 11));
        // The counter wraps modulo 10000, so 9999 is followed by 0.
        assertEquals((Integer.parseInt(id.substring(11)) + 1) % 10000, Integer.parseInt(next.substring(11)));
    }

    @Test
    public void counterWrapsAfter9999(){
        Random15.index = 9999;
        RandomN r = new Random15();
        assertTrue(r.getRandom(0).endsWith("9999"));
        assertTrue(r.getRandom(0).endsWith("0000"));
    }

    @Test
    public void instancesOnTwoThreadsNeverShareACounter() throws Exception{
        // 100000 calls pass each of the 10000 counter values ten times.
        Map<String, Integer> counts = new ConcurrentHashMap<>();
        Runnable calls = () -> {
            RandomN r = new Random15();
            for (int i = 0; i < 50000; i++)
                counts.merge(r.getRandom(0).substring(11), 1, Integer::sum);
        };
        Thread other = new Thread(calls);
        other.start();
        calls.run();
        other.join();
        // 100000 calls spread over 10000 values give each value exactly 10 only if no value is
        // lost or handed out twice across threads.
        assertEquals(Collections.singleton(10), new HashSet<>(counts.values()));
    }

    @Test
    public void hostPartIsRandomWhenMacCannotBeRead(){
        // Clearing mac_score makes getRandom call the throwing override, and clearing it again
        // afterwards keeps the fallback host part from reaching other tests.
        Random15.mac_score = null;
        try{
            String id = new Random15(){
                @Override
                protected void getMacScore(){
                    throw new IllegalStateException("no MAC");
                }
            }.getRandom(0);
            String host = id.substring(8, 11);
            assertTrue(id, host.matches("[0-9a-f]{3}"));
            // The random host part stays at or below 0xfe, so "0fe" is the largest it can be.
            assertTrue(id, Integer.parseInt(host, 16) <= 0xfe);
        }finally{
            Random15.mac_score = null;
        }
    }
}
