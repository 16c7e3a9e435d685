/*
 * Reads materialized-view metadata and refresh history for one tenant from internal virtual
 * tables, over a MySQL-mode connection, and maps each row onto a model bean by column name. The
 * view listing is one fixed query. The refresh listing picks each view's latest refresh that
 * overlaps a time window, totals its row changes, and can keep only views whose next scheduled run
 * is already past. Both methods share only the injected connect template, so calls need no order.
 */
package com.veldevel.ocp.obsdk.operator.mview;

import com.veldevel.ocp.obsdk.connector.ObConnectTemplate;
import com.veldevel.ocp.obsdk.operator.MViewOperator;
import com.veldevel.ocp.obsdk.operator.mview.model.ObMView;
import com.veldevel.ocp.obsdk.operator.mview.model.ObMViewRefreshRecord;

import java.time.OffsetDateTime;
import java.util.ArrayList;
import java.util.List;

import lombok.extern.slf4j.Slf4j;

import org.springframework.jdbc.core.BeanPropertyRowMapper;

/**
 * Holds no state beyond the template, and each method call issues exactly one query.
 */
@Slf4j
public class MysqlMViewOperator implements MViewOperator {

    /**
     * Takes one positional parameter, the tenant id. Column aliases are snake_case so
     * BeanPropertyRowMapper can match them to ObMView properties. The CASE blocks turn stored
     * codes into names; an unlisted code becomes NULL, except for last_refresh_type, which becomes
     * 'NA'. Because the scheduler job table is inner-joined on refresh_job and filtered on job, a
     * view with no matching job row is left out. For example, a last refresh at 10:00:00 with
     * next_date 10:05:00 gives refresh_interval 300.
     */
    private static final String QUERY_MVIEW_LIST =
            "SELECT\n"
                    + "  B.tenant_id AS ob_tenant_id,\n"
                    + "  C.mview_id AS view_id,\n"
                    + "  Cast(A.database_name AS CHAR(128)) AS db_name,\n"
                    + "  Cast(B.table_name AS CHAR(128)) AS view_name,\n"
                    + "  B.view_definition AS view_definition,\n"
                    + "  Cast(\n"
                    + "    CASE C.refresh_mode\n"
                    + "      WHEN 0 THEN 'NEVER'\n"
                    + "      WHEN 1 THEN 'DEMAND'\n"
                    + "      WHEN 2 THEN 'COMMIT'\n"
                    + "      WHEN 3 THEN 'STATEMENT'\n"
                    + "      WHEN 4 THEN 'MAJOR_COMPACTION'\n"
                    + "      ELSE NULL\n"
                    + "    END AS CHAR(32)\n"
                    + "  ) AS refresh_mode,\n"
                    + "  Cast(\n"
                    + "    CASE C.refresh_method\n"
                    + "      WHEN 0 THEN 'NEVER'\n"
                    + "      WHEN 1 THEN 'COMPLETE'\n"
                    + "      WHEN 2 THEN 'FAST'\n"
                    + "      WHEN 3 THEN 'FORCE'\n"
                    + "      ELSE NULL\n"
                    + "    END AS CHAR(8)\n"
                    + "  ) AS refresh_method,\n"
                    + "  Cast(\n"
                    + "    CASE C.build_mode\n"
                    + "      WHEN 0 THEN 'IMMEDIATE'\n"
                    + "      WHEN 1 THEN 'DEFERRED'\n"
                    + "      WHEN 2 THEN 'PERBUILT'\n"
                    + "      ELSE NULL\n"
                    + "    END AS CHAR(9)\n"
                    + "  ) AS build_mode,\n"
                    + "  C.refresh_next,\n"
                    + "  Cast(\n"
                    + "    CASE C.last_refresh_type\n"
                    + "      WHEN 0 THEN 'COMPLETE'\n"
                    + "      WHEN 1 THEN 'FAST'\n"
                    + "      ELSE 'NA'\n"
                    + "    END AS CHAR(8)\n"
                    + "  ) AS last_refresh_type,\n"
                    + "  Cast(C.last_refresh_date AS DATETIME) AS last_refresh_date,\n"
                    + "  C.last_refresh_time,\n"
                    + "  C.refresh_start,\n"
                    + "  C.refresh_job,\n"
                    + "  C.last_refresh_scn,\n"
                    + "  C.last_refresh_trace_id,\n"
                    + "  D.next_date AS next_refresh_date,\n"
                    + "  TIMESTAMPDIFF(SECOND, C.last_refresh_date, NOW()) AS refresh_delay,\n"
                    + "  TIMESTAMPDIFF(SECOND, C.last_refresh_date, D.next_date) AS refresh_interval\n"
                    + "FROM\n"
                    + "  oceanbase.__all_virtual_database A,\n"
                    + "  oceanbase.__all_virtual_table B,\n"
                    + "  oceanbase.__all_virtual_mview C,\n"
                    + "  oceanbase.__all_virtual_tenant_scheduler_job D\n"
                    + "WHERE\n"
                    + "  B.tenant_id = ?\n"
                    + "  AND B.table_type = 7\n"
                    + "  AND A.tenant_id = B.tenant_id\n"
                    + "  AND A.database_id = B.database_id\n"
                    + "  AND B.table_id = C.mview_id\n"
                    + "  AND C.tenant_id = B.tenant_id\n"
                    + "  AND C.refresh_job = D.job_name\n"
                    + "  AND D.job != 0";


    /**
     * Is a String.format template, so any literal percent sign added to this SQL must be written
     * as %%. The first slot takes an extra FROM entry and the second takes extra WHERE conditions.
     * Its four placeholders are, in order: tenant id, window end, window start, tenant id. The
     * ranked subquery keeps one stats row per view: the latest-starting refresh that overlaps the
     * window. With a 09:00–10:00 window, a refresh from 08:50 to 09:10 qualifies, but one from
     * 10:05 to 10:10 does not. The LEFT JOIN with COALESCE gives zero counts to a refresh that has
     * no change rows.
     */
    private static final String QUERY_MVIEW_REFRESH_LIST =
            "SELECT\n"
                    + "  B.tenant_id AS ob_tenant_id,\n"
                    + "  ANY_VALUE(D.refresh_id) AS refresh_id,\n"
                    + "  ANY_VALUE(D.mview_id) AS view_id,\n"
                    + "  ANY_VALUE(D.retry_id) AS retry_id,\n"
                    + "  ANY_VALUE(Cast(\n"
                    + "    CASE D.refresh_type\n"
                    + "      WHEN 0 THEN 'COMPLETE'\n"
                    + "      WHEN 1 THEN 'FAST'\n"
                    + "      ELSE 'NA'\n"
                    + "    END AS CHAR(8)\n"
                    + "  )) AS refresh_type,\n"
                    + "  ANY_VALUE(D.start_time) AS start_time,\n"
                    + "  ANY_VALUE(D.end_time) AS end_time,\n"
                    + "  ANY_VALUE(D.elapsed_time) AS elapsed_time,\n"
                    + "  ANY_VALUE(D.log_purge_time) AS log_purge_time,\n"
                    + "  ANY_VALUE(D.initial_num_rows) AS initial_num_rows,\n"
                    + "  ANY_VALUE(D.final_num_rows) AS final_num_rows,\n"
                    + "  ANY_VALUE(D.num_steps) AS num_steps,\n"
                    + "  ANY_VALUE(D.result) AS result,\n"
                    + "  ANY_VALUE(A.database_name) AS db_name,\n"
                    + "  ANY_VALUE(B.table_name) AS view_name,\n"
                    + "  COALESCE(SUM(G.num_rows_ins), 0) AS insert_rows,\n"
                    + "  COALESCE(SUM(G.num_rows_upd), 0) AS update_rows,\n"
                    + "  COALESCE(SUM(G.num_rows_del), 0) AS delete_rows\n"
                    + "FROM\n"
                    + "  oceanbase.__all_virtual_database A,\n"
                    + "  oceanbase.__all_virtual_table B,\n"
                    + "  oceanbase.__all_virtual_mview C,\n"
                    + "  %s\n"    // 可能是 oceanbase.__all_virtual_tenant_scheduler_job E,
                    + "  (\n"
                    + "    SELECT\n"
                    + "      tenant_id,\n"
                    + "      refresh_id,\n"
                    + "      mview_id,\n"
                    + "      retry_id,\n"
                    + "      refresh_type,\n"
                    + "      start_time,\n"
                    + "      end_time,\n"
                    + "      elapsed_time,\n"
                    + "      log_purge_time,\n"
                    + "      initial_num_rows,\n"
                    + "      final_num_rows,\n"
                    + "      num_steps,\n"
                    + "      result\n"
                    + "    FROM (\n"
                    + "        SELECT \n"
                    + "            tenant_id,\n"
                    + "            refresh_id,\n"
                    + "            mview_id,\n"
                    + "            retry_id,\n"
                    + "            refresh_type,\n"
                    + "            start_time,\n"
                    + "            end_time,\n"
                    + "            elapsed_time,\n"
                    + "            log_purge_time,\n"
                    + "            initial_num_rows,\n"
                    + "            final_num_rows,\n"
                    + "            num_steps,\n"
                    + "            result,\n"
                    + "            Row_number() over (\n"
                    + "                PARTITION BY mview_id\n"
                    + "                ORDER BY start_time DESC\n"
                    + "            ) rn\n"
                    + "        FROM oceanbase.__all_virtual_mview_refresh_stats\n"
                    + "        WHERE tenant_id = ?\n"
                    + "          AND start_time <= ?\n"
                    + "          AND end_time >= ?\n"
                    + "    ) tmp\n"
                    + "    WHERE rn = 1\n"
                    + "  ) D\n"
                    + "  LEFT JOIN oceanbase.__all_virtual_mview_refresh_change_stats G\n"
                    + "    ON G.tenant_id = D.tenant_id\n"
                    + "    AND D.refresh_id = G.refresh_id\n"
                    + "    AND D.mview_id = G.mview_id\n"
                    + "WHERE\n"
                    + "  B.tenant_id = ?\n"
                    + "  AND B.table_type = 7\n"
                    + "  AND A.tenant_id = B.tenant_id\n"
                    + "  AND A.database_id = B.database_id\n"
                    + "  AND C.tenant_id = B.tenant_id\n"
                    + "  AND D.tenant_id = B.tenant_id\n"
                    + "  AND B.table_id = C.mview_id\n"
                    + "  AND C.mview_id = D.mview_id\n"
                    + "  %sGROUP BY\n"    // 可能是 AND E.tenant_id = B.tenant_id AND E.job != 0 AND E.job_name = C.refresh_job AND E.next_date < Now()
                    + "  B.tenant_id,\n"
                    + "  A.database_id,\n"
                    + "  B.table_id";

    /**
     * Set once by the constructor and used by both query methods.
     */
    private ObConnectTemplate connectTemplate;

    public MysqlMViewOperator(ObConnectTemplate connectTemplate) {
        this.connectTemplate = connectTemplate;
    }

    /**
     * Binds the tenant id to the single placeholder; a tenant with no qualifying views yields an
     * empty list.
     */
    @Override
    public List<ObMView> listMViews(Long tenantId) {
        return connectTemplate.query(QUERY_MVIEW_LIST, new Object[] {tenantId}, new BeanPropertyRowMapper<>(
                ObMView.class));
    }

    /**
     * Returns at most one record per view, because the outer GROUP BY on tenant, database and
     * table collapses the summed change rows. ANY_VALUE then reads the single ranked refresh row.
     */
    @Override
    public List<ObMViewRefreshRecord> listMViewRefreshRecords(Long tenantId, OffsetDateTime startTime,
            OffsetDateTime endTime, boolean onlyTimeout) {
        // The parameter order must follow the placeholders in the SQL text. endTime is compared
        // with start_time <= ? and startTime with end_time >= ?, so only refreshes that overlap
        // the window match. Swapping the two would keep only refreshes that span the whole window.
        List<Object> params = new ArrayList<>();
        params.add(tenantId);
        params.add(endTime);
        params.add(startTime);
        // Empty strings fill both format slots, so by default the query runs without the scheduler
        // job table.
        String conditionStr = "";
        String table = "";
        // The table entry ends with a comma and newline because the derived table D follows it in
        // the FROM list. The conditions keep only views whose job's next_date is earlier than the
        // database's current time.
        if (onlyTimeout) {
            table = "oceanbase.__all_virtual_tenant_scheduler_job E,\n";
            // Ends with a newline so the GROUP BY that follows the slot starts on its own line.
            // The condition has no placeholders, so the parameter count stays at four either way.
            conditionStr =
                    "AND E.tenant_id = B.tenant_id\n" + "  AND E.job != 0\n" + "  AND E.job_name = C.refresh_job\n"
                            + "  AND E.next_date < Now()\n";
        }
        // Formatting must happen before binding, since the slots change the SQL text but not the
        // placeholders.
        String sql = String.format(QUERY_MVIEW_REFRESH_LIST, table, conditionStr);
        // The second tenant id binds to the outer B.tenant_id filter, which comes after the three
        // subquery placeholders in the SQL.
        params.add(tenantId);
        // Rows map to ObMViewRefreshRecord by snake_case column aliases such as insert_rows and
        // view_name.
        return connectTemplate.query(sql, params.toArray(), new BeanPropertyRowMapper<>(ObMViewRefreshRecord.class));
    }

}
