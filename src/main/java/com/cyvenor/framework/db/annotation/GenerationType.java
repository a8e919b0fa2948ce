package com.cyvenor.framework.db.annotation;

/**
 * Holds the allowed values for Id.strategy; other numbers have no meaning here.
 */
public interface GenerationType {

    /**
     * 主键, 需要赋值
     */
    int ASSIGN = 1;

    /**
     * 主键, UUID
     */
    int UUID = 2;

    /**
     * 主键自增
     */
    int AUTO_INCREMENT = 3;

}
