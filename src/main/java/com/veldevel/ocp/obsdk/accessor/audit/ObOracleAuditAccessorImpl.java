/*
 * Builds and runs Oracle-style AUDIT and NOAUDIT statements, and reads audit trail rows and audit
 * option settings, all through one ObConnectTemplate. The four write entry points feed two private
 * builders, auditStatement and auditObject. Each builder starts with the audit or noaudit keyword,
 * lets a caller-supplied lambda append the option list, then adds the target clause and the
 * optional whenever text before executing. The read methods run fixed queries against dictionary
 * views and map each row into model objects; listTrails also adds optional filters and
 * ROWNUM-based paging. The template is the only state and is set once in the constructor.
 */
package com.veldevel.ocp.obsdk.accessor.audit;

import com.veldevel.ocp.obsdk.accessor.ObOracleAuditAccessor;
import com.veldevel.ocp.obsdk.accessor.audit.model.ObOracleAuditAction;
import com.veldevel.ocp.obsdk.accessor.audit.model.ObOracleAuditObjectOption;
import com.veldevel.ocp.obsdk.accessor.audit.model.ObOracleAuditStatementOption;
import com.veldevel.ocp.obsdk.accessor.audit.model.ObOracleAuditTrail;
import com.veldevel.ocp.obsdk.accessor.audit.model.ObOracleAuditWhenever;
import com.veldevel.ocp.obsdk.accessor.audit.model.ObOracleDefAuditOpts;
import com.veldevel.ocp.obsdk.accessor.audit.model.ObOracleObjectAuditOpts;
import com.veldevel.ocp.obsdk.accessor.audit.model.ObOracleStmtAuditOpts;
import com.veldevel.ocp.obsdk.connector.ObConnectTemplate;

import java.time.OffsetDateTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.List;
import java.util.function.Consumer;
import java.util.stream.Collectors;

import org.apache.commons.collections4.CollectionUtils;
import org.apache.commons.lang3.StringUtils;
import org.apache.commons.lang3.Validate;
import org.springframework.jdbc.core.BeanPropertyRowMapper;

/**
 * Each write method builds its SQL as text and calls template.execute exactly once per call.
 */
public class ObOracleAuditAccessorImpl implements ObOracleAuditAccessor {

    /**
     * Every method runs its SQL through this template; it is final and never replaced.
     */
    private final ObConnectTemplate template;

    /**
     * The template is stored as given with no null check, so a null template only surfaces as an
     * error on the first method call.
     */
    public ObOracleAuditAccessorImpl(ObConnectTemplate template) {
        this.template = template;
    }

    /**
     * Wraps a name in double quotes and doubles any embedded double quote, so ab"c becomes
     * "ab""c". Quoting also keeps the name's case exactly as given.
     */
    private static String quoteIdentifier(String name) {
        return "\"" + name.replace("\"", "\"\"") + "\"";
    }

    private static String userIdentifier(String name) {
        // A name that starts with a letter and contains only letters, digits, underscore, dollar
        // or hash passes through bare, so scott stays scott. Anything else, such as my user or
        // 1abc, is quoted through quoteIdentifier.
        return name.matches("[A-Za-z][A-Za-z0-9_$#]*") ? name : quoteIdentifier(name);
    }

    /**
     * Shared builder for statement-level audit, with a fixed order: keyword, the options appended
     * by func, an optional by clause, optional whenever text, then one execute. For example, audit
     * with options a,b and users [u1] yields audit a,b by u1.
     */
    private void auditStatement(boolean auditOrNoaudit, List<String> users, ObOracleAuditWhenever whenever,
                                Consumer<StringBuilder> func) {
        StringBuilder sql = new StringBuilder();
        sql.append(auditOrNoaudit ? "audit " : "noaudit ");

        // func must append without a leading space, because the keyword already ends with one.
        func.accept(sql);

        // A null or empty user list leaves out the by clause entirely.
        if (CollectionUtils.isNotEmpty(users)) {
            // Users are joined with commas and no spaces, and each one passes through
            // userIdentifier.
            sql.append(" by ").append(users.stream()
                    .map(ObOracleAuditAccessorImpl::userIdentifier)
                    .collect(Collectors.joining(",")));
        }
        // A null whenever adds nothing; otherwise its sqlOption is appended after a single space.
        if (whenever != null) {
            sql.append(" ").append(whenever.sqlOption);
        }
        template.execute(sql.toString());
    }

    @Override
    public void audit(boolean auditOrNoaudit,
                      List<ObOracleAuditStatementOption> options, List<String> users,
                      ObOracleAuditWhenever whenever) {
        // A null or empty option list is rejected before any SQL is built. Validate.notEmpty
        // throws NullPointerException for null and IllegalArgumentException for empty.
        Validate.notEmpty(options, "Statement option require not-empty");
        // Each option contributes its option field, and the fields are joined by commas.
        auditStatement(auditOrNoaudit, users, whenever,
                sql -> sql.append(
                        options.stream().map(it -> it.option).collect(Collectors.joining(","))));
    }

    @Override
    public void auditAll(boolean auditOrNoaudit, List<String> users, ObOracleAuditWhenever whenever) {
        // Puts the literal all where the option list would go; users and whenever are handled as
        // in the statement audit method.
        auditStatement(auditOrNoaudit, users, whenever,
                sql -> sql.append("all"));
    }

    /**
     * Object-level counterpart of auditStatement. After the options it appends an on clause naming
     * either owner.object, with both parts quoted, or DEFAULT when the owner is blank.
     */
    private void auditObject(boolean auditOrNoaudit, String owner, String obj, ObOracleAuditWhenever whenever,
                             Consumer<StringBuilder> func) {
        // This check runs first, so a blank object name fails even when the owner is blank and obj
        // would not appear in the SQL at all.
        Validate.notBlank(obj, "Object name require non-blank");
        StringBuilder sql = new StringBuilder();
        sql.append(auditOrNoaudit ? "audit " : "noaudit ");

        func.accept(sql);

        sql.append(" on ");
        // A blank owner takes the DEFAULT branch, and obj is then left out of the SQL. With owner
        // scott and obj t1, the clause becomes on "scott"."t1"; both parts are always quoted here,
        // so their case is kept as given.
        if (StringUtils.isNotBlank(owner)) {
            sql.append(quoteIdentifier(owner)).append(".")
                    .append(quoteIdentifier(obj));
        } else {
            sql.append(" DEFAULT");
        }
        if (whenever != null) {
            sql.append(" ").append(whenever.sqlOption);
        }
        template.execute(sql.toString());
    }

    @Override
    public void audit(boolean auditOrNoaudit,
                      List<ObOracleAuditObjectOption> options, String owner, String obj,
                      ObOracleAuditWhenever whenever) {
        // Same null-or-empty check as the statement variant, applied before the object name is
        // validated.
        Validate.notEmpty(options, "Object option require not-empty");
        // Object options are written by their enum constant names and joined by commas, so
        // constants A and B give A,B.
        auditObject(auditOrNoaudit, owner, obj, whenever,
                sql -> sql.append(options.stream().map(Enum::name).collect(Collectors.joining(","))));
    }

    @Override
    public void auditAll(boolean auditOrNoaudit, String owner, String obj, ObOracleAuditWhenever whenever) {
        // Uses the literal all in place of an option list; owner, obj and whenever follow the same
        // rules as the object audit method.
        auditObject(auditOrNoaudit, owner, obj, whenever,
                sql -> sql.append("all"));
    }

    @Override
    public List<ObOracleAuditTrail> listTrails(OffsetDateTime startTime, OffsetDateTime endTime, String username,
                                               String actionName, Long limit, Long offset) {
        // Only username, actionName and offset may be null; startTime, endTime and limit are
        // checked here before any SQL is built.
        Validate.notNull(startTime, "StarTime required");
        Validate.notNull(endTime, "EndTime required");
        Validate.notNull(limit, "Limit required");

        // Bind values are added in the same order as the ? placeholders appended below; reordering
        // those appends would misbind them.
        List<Object> args = new ArrayList<>();

        // The time bounds are not bind parameters. Each is formatted as an ISO date-time, the T is
        // replaced by a space, and the result is inlined into a timestamp literal, giving a range
        // that includes the start and excludes the end.
        String sql = String.format("select username, userhost, timestamp, owner, obj_name, action, action_name, "
                + "comment_text, sql_text from DBA_AUDIT_TRAIL where timestamp >= timestamp'%s' and timestamp < timestamp'%s' ",
                startTime.format(DateTimeFormatter.ISO_DATE_TIME).replace("T", " "),
                endTime.format(DateTimeFormatter.ISO_DATE_TIME).replace("T", " "));
        // Blank or null filters add neither a condition nor a bind value.
        if (StringUtils.isNotBlank(username)) {
            sql += " and username = ? ";
            args.add(username);
        }
        if (StringUtils.isNotBlank(actionName)) {
            sql += " and action_name = ? ";
            args.add(actionName);
        }
        // The sort sits inside the query that the ROWNUM wrapper encloses, so row numbers are
        // assigned to rows that are already sorted. ROWNUM at the same level as the order by would
        // be assigned before sorting.
        sql += " order by timestamp desc";

        // A null or zero offset takes the simpler wrapper. Otherwise rows are numbered and the
        // window runs from offset+1 to offset+limit; for example, limit 20 with offset 40 binds 41
        // and 60 and returns rows 41 through 60.
        if (offset != null && offset != 0) {
            sql = String.format(
                    "select * from (select s.*, rownum rn from (%s) s) t where t.rn between ? and ?", sql);
            args.add(offset + 1);
            args.add(limit + offset);
        } else {
            // Returns at most the first limit rows of the sorted result.
            sql = String.format("select * from (%s) where rownum <= ?", sql);
            args.add(limit);
        }
        // BeanPropertyRowMapper matches columns to ObOracleAuditTrail properties by name, so
        // underscored columns such as obj_name map to camel-case properties. Columns with no
        // matching property, such as the paged form's extra rn, are ignored.
        return template.query(sql, args.toArray(), new BeanPropertyRowMapper<>(ObOracleAuditTrail.class));
    }

    @Override
    public ObOracleDefAuditOpts getDefAuditOpts() {
        // queryForObject expects exactly one row, and Spring throws if the view returns none or
        // several. Each three-letter column is read twice, once through extractSuc and once
        // through extractNotSuc, to fill the Suc and NotSuc fields of the same action.
        return template.queryForObject(
                "select alt, aud, com, del, gra, ind, ins, loc, ren, sel, upd, ref, exe, fbk, rea from ALL_DEF_AUDIT_OPTS",
                (rs, rowNum) -> ObOracleDefAuditOpts.builder()
                        .alterSuc(ObOracleAuditAction.extractSuc(rs.getString("alt")))
                        .alterNotSuc(ObOracleAuditAction.extractNotSuc(rs.getString("alt")))
                        .auditSuc(ObOracleAuditAction.extractSuc(rs.getString("aud")))
                        .auditNotSuc(ObOracleAuditAction.extractNotSuc(rs.getString("aud")))
                        .commentSuc(ObOracleAuditAction.extractSuc(rs.getString("com")))
                        .commentNotSuc(ObOracleAuditAction.extractNotSuc(rs.getString("com")))
                        .deleteSuc(ObOracleAuditAction.extractSuc(rs.getString("del")))
                        .deleteNotSuc(ObOracleAuditAction.extractNotSuc(rs.getString("del")))
                        .grantSuc(ObOracleAuditAction.extractSuc(rs.getString("gra")))
                        .grantNotSuc(ObOracleAuditAction.extractNotSuc(rs.getString("gra")))
                        .indexSuc(ObOracleAuditAction.extractSuc(rs.getString("ind")))
                        .indexNotSuc(ObOracleAuditAction.extractNotSuc(rs.getString("ind")))
                        .insertSuc(ObOracleAuditAction.extractSuc(rs.getString("ins")))
                        .insertNotSuc(ObOracleAuditAction.extractNotSuc(rs.getString("ins")))
                        .lockSuc(ObOracleAuditAction.extractSuc(rs.getString("loc")))
                        .lockNotSuc(ObOracleAuditAction.extractNotSuc(rs.getString("loc")))
                        .renameSuc(ObOracleAuditAction.extractSuc(rs.getString("ren")))
                        .renameNotSuc(ObOracleAuditAction.extractNotSuc(rs.getString("ren")))
                        .selectSuc(ObOracleAuditAction.extractSuc(rs.getString("sel")))
                        .selectNotSuc(ObOracleAuditAction.extractNotSuc(rs.getString("sel")))
                        .updateSuc(ObOracleAuditAction.extractSuc(rs.getString("upd")))
                        .updateNotSuc(ObOracleAuditAction.extractNotSuc(rs.getString("upd")))
                        .referencesSuc(ObOracleAuditAction.extractSuc(rs.getString("ref")))
                        .referencesNotSuc(ObOracleAuditAction.extractNotSuc(rs.getString("ref")))
                        .executeSuc(ObOracleAuditAction.extractSuc(rs.getString("exe")))
                        .executeNotSuc(ObOracleAuditAction.extractNotSuc(rs.getString("exe")))
                        .flashbackSuc(ObOracleAuditAction.extractSuc(rs.getString("fbk")))
                        .flashbackNotSuc(ObOracleAuditAction.extractNotSuc(rs.getString("fbk")))
                        .readSuc(ObOracleAuditAction.extractSuc(rs.getString("rea")))
                        .readNotSuc(ObOracleAuditAction.extractNotSuc(rs.getString("rea")))
                        .build());
    }

    @Override
    public List<ObOracleStmtAuditOpts> listStmtAuditOpts() {
        // Builds one model object per row. The option, success and failure strings are converted
        // by the from factories of their types.
        return template.query("select user_name, audit_option, success, failure from DBA_STMT_AUDIT_OPTS",
                (rs, rowNum) -> ObOracleStmtAuditOpts.builder()
                        .username(rs.getString("user_name"))
                        .option(ObOracleAuditStatementOption.from(rs.getString("audit_option")))
                        .success(ObOracleStmtAuditOpts.Action.from(rs.getString("success")))
                        .failure(ObOracleStmtAuditOpts.Action.from(rs.getString("failure")))
                        .build()
        );
    }

    @Override
    public List<ObOracleObjectAuditOpts> listObjectAuditOpts() {
        // Maps rows like getDefAuditOpts but returns one entry per audited object, with owner,
        // name and type. Its column set includes cre and wri and has no fbk.
        return template.query("select owner, object_name, object_type, " +
                        "alt, aud, com, del, gra, ind, ins, loc, ren, sel, upd, ref, exe, cre, rea, wri " +
                        "from DBA_OBJ_AUDIT_OPTS",
                (rs, rowNum) -> ObOracleObjectAuditOpts.builder()
                        .owner(rs.getString("owner"))
                        .objectName(rs.getString("object_name"))
                        .objectType(rs.getString("object_type"))
                        .alterSuc(ObOracleAuditAction.extractSuc(rs.getString("alt")))
                        .alterNotSuc(ObOracleAuditAction.extractNotSuc(rs.getString("alt")))
                        .auditSuc(ObOracleAuditAction.extractSuc(rs.getString("aud")))
                        .auditNotSuc(ObOracleAuditAction.extractNotSuc(rs.getString("aud")))
                        .commentSuc(ObOracleAuditAction.extractSuc(rs.getString("com")))
                        .commentNotSuc(ObOracleAuditAction.extractNotSuc(rs.getString("com")))
                        .deleteSuc(ObOracleAuditAction.extractSuc(rs.getString("del")))
                        .deleteNotSuc(ObOracleAuditAction.extractNotSuc(rs.getString("del")))
                        .grantSuc(ObOracleAuditAction.extractSuc(rs.getString("gra")))
                        .grantNotSuc(ObOracleAuditAction.extractNotSuc(rs.getString("gra")))
                        .indexSuc(ObOracleAuditAction.extractSuc(rs.getString("ind")))
                        .indexNotSuc(ObOracleAuditAction.extractNotSuc(rs.getString("ind")))
                        .insertSuc(ObOracleAuditAction.extractSuc(rs.getString("ins")))
                        .insertNotSuc(ObOracleAuditAction.extractNotSuc(rs.getString("ins")))
                        .lockSuc(ObOracleAuditAction.extractSuc(rs.getString("loc")))
                        .lockNotSuc(ObOracleAuditAction.extractNotSuc(rs.getString("loc")))
                        .renameSuc(ObOracleAuditAction.extractSuc(rs.getString("ren")))
                        .renameNotSuc(ObOracleAuditAction.extractNotSuc(rs.getString("ren")))
                        .selectSuc(ObOracleAuditAction.extractSuc(rs.getString("sel")))
                        .selectNotSuc(ObOracleAuditAction.extractNotSuc(rs.getString("sel")))
                        .updateSuc(ObOracleAuditAction.extractSuc(rs.getString("upd")))
                        .updateNotSuc(ObOracleAuditAction.extractNotSuc(rs.getString("upd")))
                        .executeSuc(ObOracleAuditAction.extractSuc(rs.getString("exe")))
                        .executeNotSuc(ObOracleAuditAction.extractNotSuc(rs.getString("exe")))
                        .createSuc(ObOracleAuditAction.extractSuc(rs.getString("cre")))
                        .createNotSuc(ObOracleAuditAction.extractNotSuc(rs.getString("cre")))
                        .readSuc(ObOracleAuditAction.extractSuc(rs.getString("rea")))
                        .readNotSuc(ObOracleAuditAction.extractNotSuc(rs.getString("rea")))
                        .writeSuc(ObOracleAuditAction.extractSuc(rs.getString("wri")))
                        .writeNotSuc(ObOracleAuditAction.extractNotSuc(rs.getString("wri")))
                        .build()
        );
    }
}
