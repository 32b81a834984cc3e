/*
 * Second node of the scope tree; it expands into QueryClass1 children and inherits its fields from
 * QueryNode.
 */
package com.veltetix.biqin.bean.entity;

/**
 * 统计范围树的第二级（院系/课程），列表项类型2
 */
public class QueryClass0 extends QueryNode<QueryClass1> {

    public QueryClass0(int id, String title, int pId, int level) {
        super(id, title, pId, level);
    }

    @Override
    public int getItemType() {
        return 2;
    }
}
