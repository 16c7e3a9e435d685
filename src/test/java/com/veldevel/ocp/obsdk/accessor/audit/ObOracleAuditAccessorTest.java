/*
 * Exercises ObOracleAuditAccessorImpl against an Oracle-mode StandIn data source. Audit and
 * noaudit calls are checked against the exact SQL text that StandIn records. Listing calls are
 * checked after rows are seeded into the DBA and ALL views the accessor reads. The noop
 * implementation must refuse each method.
 */
package com.veldevel.ocp.obsdk.accessor.audit;

import static com.veldevel.ocp.obsdk.accessor.audit.model.ObOracleAuditAction.BY_ACCESS;
import static com.veldevel.ocp.obsdk.accessor.audit.model.ObOracleAuditAction.BY_SESSION;
import static com.veldevel.ocp.obsdk.accessor.audit.model.ObOracleAuditAction.NONE;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertThrows;

import com.veldevel.ocp.obsdk.StandInTestBase;
import com.veldevel.ocp.obsdk.accessor.ObOracleAuditAccessor;
import com.veldevel.ocp.obsdk.accessor.audit.model.ObOracleAuditObjectOption;
import com.veldevel.ocp.obsdk.accessor.audit.model.ObOracleAuditStatementOption;
import com.veldevel.ocp.obsdk.accessor.audit.model.ObOracleAuditTrail;
import com.veldevel.ocp.obsdk.accessor.audit.model.ObOracleAuditWhenever;
import com.veldevel.ocp.obsdk.accessor.audit.model.ObOracleDefAuditOpts;
import com.veldevel.ocp.obsdk.accessor.audit.model.ObOracleObjectAuditOpts;
import com.veldevel.ocp.obsdk.accessor.audit.model.ObOracleStmtAuditOpts;
import com.veldevel.ocp.obsdk.connector.ObConnectTemplate;
import com.veldevel.ocp.obsdk.stub.StandIn;

import java.time.OffsetDateTime;
import java.time.ZoneOffset;
import java.util.List;
import java.util.stream.Collectors;

import javax.sql.DataSource;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.function.Executable;
import org.springframework.jdbc.core.JdbcTemplate;

class ObOracleAuditAccessorTest extends StandInTestBase {

    /**
     * Fixed UTC base time, so trail rows and query windows are whole-minute offsets from it.
     */
    private static final OffsetDateTime START = OffsetDateTime.of(2026, 1, 1, 10, 0, 0, 0, ZoneOffset.UTC);

    /**
     * Oracle-mode source, separate from the base class's MySQL one, and read back with
     * StandIn.commands(oracle).
     */
    private final DataSource oracle = StandIn.oracleDataSource();

    /**
     * Writes rows straight into the Oracle-mode views the accessor queries.
     */
    private final JdbcTemplate tenantDb = new JdbcTemplate(oracle);

    private final ObOracleAuditAccessor accessor = new ObOracleAuditAccessorImpl(new ObConnectTemplate(oracle));

    @Test
    void auditStatements() {
        // Options join with commas and no space. U1 stays bare, 'my user' is double-quoted, and
        // the WHENEVER clause comes last.
        accessor.audit(true, List.of(ObOracleAuditStatementOption.SELECT_TABLE,
                ObOracleAuditStatementOption.ALTER_SYSTEM), List.of("U1", "my user"), ObOracleAuditWhenever.SUCCESSFUL);
        // Null users and a null whenever each drop their clause, which leaves just "noaudit
        // SESSION".
        accessor.audit(false, List.of(ObOracleAuditStatementOption.SESSION), null, null);
        // The embedded quote in u"2 is doubled inside the quoted name.
        accessor.auditAll(true, List.of("u\"2"), ObOracleAuditWhenever.NOT_SUCCESSFUL);
        assertEquals(List.of("audit SELECT TABLE,ALTER SYSTEM by U1,\"my user\" WHENEVER SUCCESSFUL",
                "noaudit SESSION", "audit all by \"u\"\"2\" WHENEVER NOT SUCCESSFUL"), StandIn.commands(oracle));
        // An empty statement-option list is rejected with IllegalArgumentException.
        assertThrows(IllegalArgumentException.class, () -> accessor.audit(true,
                List.<ObOracleAuditStatementOption>of(), null, null));
    }

    @Test
    void auditObjects() {
        // Object audits quote both owner and object, even plain upper-case names such as SCOTT and
        // EMP.
        accessor.audit(true, List.of(ObOracleAuditObjectOption.SELECT, ObOracleAuditObjectOption.UPDATE), "SCOTT",
                "EMP", ObOracleAuditWhenever.NOT_SUCCESSFUL);
        // With the blank owner, the expected text is "noaudit INSERT on  DEFAULT", with two spaces
        // and no EMP.
        accessor.audit(false, List.of(ObOracleAuditObjectOption.INSERT), " ", "EMP", null);
        // The object form of auditAll writes "all" in place of the options.
        accessor.auditAll(false, "a\"b", "t", ObOracleAuditWhenever.SUCCESSFUL);
        assertEquals(List.of("audit SELECT,UPDATE on \"SCOTT\".\"EMP\" WHENEVER NOT SUCCESSFUL",
                "noaudit INSERT on  DEFAULT", "noaudit all on \"a\"\"b\".\"t\" WHENEVER SUCCESSFUL"),
                StandIn.commands(oracle));
        // A null option list throws NullPointerException, while the blank object name below throws
        // IllegalArgumentException.
        assertThrows(NullPointerException.class, () -> accessor.audit(true,
                (List<ObOracleAuditObjectOption>) null, "SCOTT", "EMP", null));
        assertThrows(IllegalArgumentException.class, () -> accessor.auditAll(true, "SCOTT", " ", null));
    }

    @Test
    void listTrails() {
        // Seeds five rows one minute apart. U1 owns the even minutes and U2 the odd ones, minute 4
        // is LOGON and the rest are SELECT, and each sql text is "sql" plus its minute.
        for (int minute = 0; minute < 5; minute++) {
            rows(tenantDb, "DBA_AUDIT_TRAIL", row(minute % 2 == 0 ? "U1" : "U2", "h", START.plusMinutes(minute)
                    .toLocalDateTime(), "U1", "T", minute, minute == 4 ? "LOGON" : "SELECT", null, "sql" + minute));
        }
        // Rows come back newest first, and null user and action filter nothing.
        assertEquals(List.of("sql4", "sql3", "sql2", "sql1", "sql0"), sqlTexts(START, START.plusMinutes(5), null,
                null, 10L, null));
        // A blank user, an empty action and offset 0 act as no filter. The window from minute 1 to
        // minute 4 keeps sql3 down to sql1, so the start is inclusive and the end exclusive.
        assertEquals(List.of("sql3", "sql2", "sql1"), sqlTexts(START.plusMinutes(1), START.plusMinutes(4), " ",
                "", 10L, 0L));
        // Minute 4 also belongs to U1, but it is a LOGON.
        assertEquals(List.of("sql2", "sql0"), sqlTexts(START, START.plusMinutes(5), "U1", "SELECT", 10L, null));
        // Limit 2 keeps the two newest rows.
        assertEquals(List.of("sql4", "sql3"), sqlTexts(START, START.plusMinutes(5), null, null, 2L, null));
        // Offset 2 skips those two rows.
        assertEquals(List.of("sql2", "sql1"), sqlTexts(START, START.plusMinutes(5), null, null, 2L, 2L));
        // The stored local time 10:00 must read back as the instant START, compared in UTC.
        ObOracleAuditTrail trail = accessor.listTrails(START, START.plusMinutes(1), null, null, 1L, null).get(0);
        assertEquals(START, trail.getTimestamp().withOffsetSameInstant(ZoneOffset.UTC));
        assertEquals("SELECT", trail.getActionName());
        // A null limit throws NullPointerException.
        assertThrows(NullPointerException.class, () -> accessor.listTrails(START, START, null, null, null, null));
    }

    /**
     * Maps each trail to its sql text, so a single list checks both order and membership.
     */
    private List<String> sqlTexts(OffsetDateTime start, OffsetDateTime end, String user, String action, Long limit,
            Long offset) {
        return accessor.listTrails(start, end, user, action, limit, offset).stream()
                .map(ObOracleAuditTrail::getSqlText).collect(Collectors.toList());
    }

    @Test
    void auditSettings() {
        // Each "x/y" cell holds the success and failure setting: A gives BY_ACCESS, S gives
        // BY_SESSION and - gives NONE. The first cell, A/S, yields alter BY_ACCESS and BY_SESSION.
        rows(tenantDb, "ALL_DEF_AUDIT_OPTS", row("A/S", "-/-", "S/A", "-/-", "-/-", "-/-", "-/-", "-/-", "-/-",
                "A/A", "-/-", "S/-", "-/A", "A/-", "S/S"));
        ObOracleDefAuditOpts defaults = accessor.getDefAuditOpts();
        assertEquals(List.of(BY_ACCESS, BY_SESSION, NONE, BY_SESSION, BY_ACCESS), List.of(defaults.getAlterSuc(),
                defaults.getAlterNotSuc(), defaults.getAuditSuc(), defaults.getCommentSuc(),
                defaults.getCommentNotSuc()));
        // Cells twelve to fifteen (S/-, -/A, A/-, S/S) feed references, execute, flashback and
        // read, in that order.
        assertEquals(List.of(BY_SESSION, NONE, NONE, BY_ACCESS, BY_ACCESS, NONE, BY_SESSION, BY_SESSION),
                List.of(defaults.getReferencesSuc(), defaults.getReferencesNotSuc(), defaults.getExecuteSuc(),
                        defaults.getExecuteNotSuc(), defaults.getFlashbackSuc(), defaults.getFlashbackNotSuc(),
                        defaults.getReadSuc(), defaults.getReadNotSuc()));

        // Option and action texts map by name, for example "SELECT TABLE" to SELECT_TABLE.
        rows(tenantDb, "DBA_STMT_AUDIT_OPTS", row("U1", "SELECT TABLE", "BY ACCESS", "NOT SET"),
                row(null, "NO SUCH OPTION", "BY SESSION", "BY ACCESS"));
        List<ObOracleStmtAuditOpts> statements = accessor.listStmtAuditOpts();
        assertEquals(ObOracleStmtAuditOpts.builder().username("U1").option(ObOracleAuditStatementOption.SELECT_TABLE)
                .success(ObOracleStmtAuditOpts.Action.BY_ACCESS).failure(ObOracleStmtAuditOpts.Action.NOT_SET)
                .build(), statements.get(0));
        // Unknown option text yields a null option without failing, and the actions on that row
        // are still read.
        assertNull(statements.get(1).getOption());
        assertEquals(ObOracleStmtAuditOpts.Action.BY_SESSION, statements.get(1).getSuccess());

        // Owner, name and type come first, followed by sixteen cells. Alter reads the first cell,
        // select the tenth (S/A) and write the sixteenth (A/-).
        rows(tenantDb, "DBA_OBJ_AUDIT_OPTS", row("SCOTT", "EMP", "TABLE", "A/S", "-/-", "-/-", "-/-", "-/-", "-/-",
                "-/-", "-/-", "-/-", "S/A", "-/-", "-/-", "-/-", "-/-", "-/-", "A/-"));
        ObOracleObjectAuditOpts object = accessor.listObjectAuditOpts().get(0);
        assertEquals("EMP", object.getObjectName());
        assertEquals(List.of(BY_ACCESS, BY_SESSION, BY_SESSION, BY_ACCESS, BY_ACCESS, NONE), List.of(
                object.getAlterSuc(), object.getAlterNotSuc(), object.getSelectSuc(), object.getSelectNotSuc(),
                object.getWriteSuc(), object.getWriteNotSuc()));
    }

    /**
     * Every method, including the read-only ones, must throw UnsupportedOperationException, and
     * each call is checked on its own.
     */
    @Test
    void noopRefusesEveryCall() {
        ObOracleAuditAccessor noop = new ObOracleAuditAccessorNoop();
        List<Executable> calls = List.of(() -> noop.audit(true, List.of(ObOracleAuditStatementOption.TABLE),
                null, null), () -> noop.auditAll(true, List.of(), null),
                () -> noop.audit(true, List.of(ObOracleAuditObjectOption.SELECT), "A", "B", null),
                () -> noop.auditAll(true, "A", "B", null), () -> noop.listTrails(START, START, null, null, 1L, 0L),
                noop::getDefAuditOpts, noop::listStmtAuditOpts, noop::listObjectAuditOpts);
        for (Executable call : calls) {
            assertThrows(UnsupportedOperationException.class, call);
        }
    }
}
