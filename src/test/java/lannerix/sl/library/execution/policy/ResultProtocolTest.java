/*
 * Exercises ResultProtocol, a value-or-exception result: chaining on successes, passing failures
 * through untouched, recovering, side-effect hooks, sequencing a list, and the handling of null
 * values and null errors.
 */
package lannerix.sl.library.execution.policy;

import static org.junit.jupiter.api.Assertions.*;

import java.util.ArrayList;
import java.util.List;

import org.junit.jupiter.api.Test;

class ResultProtocolTest {
    static final Exception E = new IllegalStateException("e");

    @Test
    void successesChainAndFailuresCarryTheirException() {
        ResultProtocol<Integer> ok = ResultProtocol.success(2);
        ResultProtocol<Integer> fail = ResultProtocol.failure(E);
        // 2 maps to 3 and flatMap adds 2 to give 5; orElse returns it because the chain stayed a
        // success.
        assertEquals(5, ok.map(x -> x + 1).flatMap(x -> ResultProtocol.success(x + 2)).orElse(0));
        assertTrue(ok.flatMap(x -> ResultProtocol.<Integer>failure(E)).isFailure());
        // map and flatMap skip their functions on a failure, so the original exception E comes
        // out.
        assertSame(E, fail.map(x -> x + 1).flatMap(ResultProtocol::success).getError().orElseThrow());
        assertEquals("E", fail.fold(String::valueOf, e -> "E"));
        assertEquals(7, fail.recover(e -> 7).getValue().orElseThrow());
        assertEquals(8, fail.recoverWith(e -> ResultProtocol.success(8)).orElse(0));
        assertEquals(6, fail.orElseGet(e -> 6));
        // 2 fails x > 5, so the error is built from the value, giving the message "small 2".
        assertEquals("small 2", ok.filter(x -> x > 5, x -> new Exception("small " + x)).getError().orElseThrow().getMessage());
        assertEquals("m", fail.mapError(e -> new Exception("m")).getError().orElseThrow().getMessage());
        assertSame(E, assertThrows(Exception.class, fail::getOrThrow));
        assertSame(E, assertThrows(RuntimeException.class, fail::getOrThrowUnchecked).getCause());

        List<Object> seen = new ArrayList<>();
        ok.peek(seen::add).peekError(seen::add).finallyDo(() -> seen.add("finally"));
        fail.peek(seen::add).peekError(seen::add);
        fail.ifSuccessOrElse(seen::add, e -> seen.add("else"));
        // peek ran only on the success and peekError only on the failure, and finallyDo ran after
        // the success's peek.
        assertEquals(List.of(2, "finally", E, "else"), seen);

        assertEquals(List.of(2, 2), ResultProtocol.sequence(List.of(ok, ok)).orElse(null));
        // The first failure in the list is returned and the later one is ignored.
        assertSame(E, ResultProtocol.sequence(List.of(ok, fail, ResultProtocol.failure(new Exception())))
                .getError().orElseThrow());
    }

    @Test
    void nullValuesStaySuccessesAndNullErrorsAreRefused() {
        ResultProtocol<String> empty = ResultProtocol.success(null);
        assertTrue(empty.isSuccess());
        assertTrue(empty.getValue().isEmpty());
        assertEquals(0, empty.stream().count());
        // A success holding null contains null, even though getValue is empty and stream yields
        // nothing; a failure contains nothing.
        assertTrue(empty.contains(null));
        assertFalse(ResultProtocol.<String>failure(E).contains(null));
        assertTrue(ResultProtocol.VOID_SUCCESS.isSuccess());
        assertThrows(NullPointerException.class, () -> ResultProtocol.failure(null));
        // A filter whose error function returns null is refused, just like failure(null).
        assertThrows(NullPointerException.class, () -> ResultProtocol.success(1).filter(x -> false, x -> null));
    }
}
