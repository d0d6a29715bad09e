/*
 * Empty type mapped to the t_group table through the Table annotation.
 */
package com.welmevex.security.model;

import com.welmevex.dao.Table;

@Table(name="t_group")
public class Group {

}
