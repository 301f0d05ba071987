package com.lorradex.filter;

/**
 * ExtendedFilter接口，扩展了Filter接口。
 *
 * 父类：Filter - 基础过滤器接口。
 */
public interface ExtendedFilter extends Filter {
}
