package com.peldalix.music;

import static org.junit.Assert.assertEquals;

import com.peldalix.music.utils.UtilityFunction;

import org.junit.Test;

public class UtilityFunctionTest {

    @Test
    public void changeDateFormatShowsTheDayAndKeepsWhatItCannotRead() {
        assertEquals("14 Mar 2026", UtilityFunction.changeDateFormat("2026-03-14 18:30:00"));
        assertEquals("soon", UtilityFunction.changeDateFormat("soon"));
    }
}
