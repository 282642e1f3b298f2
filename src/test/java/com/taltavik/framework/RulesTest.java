/*
 * Unit tests for three helpers: point-in-polygon hit testing for slanted menu buttons, a Mover
 * that steps a point along a straight line, and RampCurve's height profile.
 */
package com.taltavik.framework;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.taltavik.player.Mover;
import com.taltavik.player.RampCurve;
import org.junit.Test;

public class RulesTest {
    @Test
    public void buttonAreasFollowTheirSlantedEdges() {
        // The menu's play row: a slanted band, not its bounding box.
        Point[] row = {new Point(524, 210), new Point(800, 267), new Point(800, 316), new Point(514, 259)};
        assertTrue(Point.contains(new Point(660, 260), row));
        assertFalse(Point.contains(new Point(790, 240), row)); // above the slanted top edge
        assertFalse(Point.contains(new Point(530, 300), row)); // below the slanted bottom edge
        // x 510 lies left of both left corners (524 and 514), so the point is outside even at a
        // height inside the band.
        assertFalse(Point.contains(new Point(510, 240), row));
    }

    @Test
    public void moverStepsAlongItsLineAndStopsAtTheEnd() {
        // Each step of 10 along the 30-40-50 line moves a fifth of the way, so the first step
        // lands on x 6, y 8.
        Mover from = new Mover(0, 0), to = new Mover(30, 40), pos = new Mover(from);
        assertFalse(Mover.step(pos, from, to, 10));
        assertEquals(6f, pos.x, 0.001f);
        assertEquals(8f, pos.y, 0.001f);
        for (int i = 0; i < 3; i++) {
            assertFalse(Mover.step(pos, from, to, 10));
        }
        // The fifth step reaches 50 of 50 and returns true; stepping again stays on the end and
        // still returns true.
        assertTrue(Mover.step(pos, from, to, 10));
        assertEquals(30f, pos.x, 0f);
        assertTrue(Mover.step(pos, from, to, 10));
        assertEquals(40f, pos.y, 0f);
    }

    @Test
    public void rampCurveRisesOverTheRampAndIsAbsentBeside() {
        // One pixel before the ramp's start or past its end, the height is -1.
        assertEquals(-1f, RampCurve.heightAt(99, 100), 0f);
        assertEquals(-1f, RampCurve.heightAt(100 + RampCurve.WIDTH + 1, 100), 0f);
        assertEquals(RampCurve.BASE, RampCurve.heightAt(100, 100), 0f);
        assertEquals(RampCurve.HEIGHT, RampCurve.heightAt(100 + RampCurve.WIDTH, 100), 0f);
        assertTrue(RampCurve.heightAt(150, 100) < RampCurve.heightAt(200, 100));
    }
}
