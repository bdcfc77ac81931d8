/*
 * Checks the report value types: updateSession returns a new Report whose session has its start
 * time and crash flag replaced, and its user too when one is given, leaving the original report
 * alone; the value types compare by their fields; and UnmodifiableList is a read-only view over
 * its source list.
 */
package app.report;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;

public class ReportTest {

    /**
     * Every field is fixed except the session, so each test varies only what updateSession
     * touches.
     */
    static Report report(Report.Session session) {
        return new ReportImpl("key", "1.0", "gen", "build", session, 1, null, "agent");
    }

    @Test
    public void updateSessionSetsStartAndCrashAndReplacesTheUserOnlyWhenGiven() {
        SessionImpl session = new SessionImpl("bundle", "g", null, new UserValue("u1"), null, null, false, 1L, 10, 0, null);
        Report report = report(session);

        // A null user id keeps the session's existing user u1 rather than clearing it.
        Report kept = report.updateSession(5, true, null);
        assertEquals(Long.valueOf(5), kept.getSession().getStartedAt());
        assertTrue(kept.getSession().isCrashed());
        assertEquals(new UserValue("u1"), kept.getSession().getUser());
        assertEquals("bundle", kept.getSession().getBundleId());
        assertEquals("agent", kept.getUserAgent());

        Report replaced = report.updateSession(7, false, "u2");
        assertEquals(new UserValue("u2"), replaced.getSession().getUser());
        // the original is left as it was
        assertEquals(Long.valueOf(1), report.getSession().getStartedAt());

        // With no session there is nothing to update, so the copy's session is null as well.
        assertSame(null, report(null).updateSession(9, true, "u3").getSession());
    }

    @Test
    public void valuesAreEqualByValue() {
        OperatingSystemImpl os = new OperatingSystemImpl(2, "14", "b1", false);
        assertEquals(os, new OperatingSystemImpl(2, "14", "b1", false));
        assertEquals(os.hashCode(), new OperatingSystemImpl(2, "14", "b1", false).hashCode());
        // Changing only the boolean, or only the version string, breaks equality, so both fields
        // take part in it.
        assertNotEquals(os, new OperatingSystemImpl(2, "14", "b1", true));
        assertNotEquals(os, new OperatingSystemImpl(2, "15", "b1", false));
        assertEquals(new UserValue("a"), new UserValue("a"));
        assertEquals(new UserValue("a").hashCode(), new UserValue("a").hashCode());
        assertNotEquals(new UserValue("a"), new UserValue("b"));
    }

    @Test
    public void unmodifiableListRefusesEveryMutator() {
        List<String> source = new ArrayList<>(Arrays.asList("a", "b"));
        UnmodifiableList<String> list = new UnmodifiableList<>(source);
        List<Runnable> mutators = Arrays.asList(
                () -> list.add("c"), () -> list.add(0, "c"), () -> list.addAll(List.of("c")),
                () -> list.addAll(0, List.of("c")), list::clear, () -> list.remove(0), () -> list.remove("a"),
                () -> list.removeAll(List.of("a")), () -> list.retainAll(List.of("a")), () -> list.set(0, "c"),
                () -> {
                    list.iterator().next();
                    list.iterator().remove();
                },
                () -> list.listIterator().add("c"), () -> list.subList(0, 1).clear());
        // Each mutator must throw, including those reached through an iterator, a list iterator
        // and a sub-list.
        for (Runnable mutator : mutators) assertThrows(UnsupportedOperationException.class, mutator::run);
        assertEquals(List.of("a", "b"), list);
        // The list is a view, not a copy: an element added to the source shows in its size.
        source.add("c");
        assertEquals(3, list.size());
    }
}
