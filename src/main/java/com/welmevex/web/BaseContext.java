/*
 * Holds one static BaseContext that gives code outside Spring access to Spring beans by name. The
 * ServletContext can come from the listener callback, from InitAction, or from the first getBean
 * call that is given a request or ServletContext. Setting it also fetches the root web application
 * context from it. Lookups made before either context exists throw RuntimeException.
 */
package com.welmevex.web;

import javax.servlet.ServletContext;
import javax.servlet.ServletContextEvent;
import javax.servlet.ServletContextListener;
import javax.servlet.http.HttpServletRequest;

import org.springframework.context.ApplicationContext;
import org.springframework.web.context.support.WebApplicationContextUtils;

public class BaseContext implements ServletContextListener {
    /**
     * Every static method works on this instance, including when the container creates its own
     * instance as a listener.
     */
    private static BaseContext beanFactory = new BaseContext();

    private ApplicationContext applicationContext;
    private ServletContext servletContext;

    public void contextDestroyed(ServletContextEvent event) {
    }

    /**
     * Runs when this class is registered as a listener, on container startup.
     */
    public void contextInitialized(ServletContextEvent event) {
        init(event.getServletContext());
    }

    /**
     * Requires that a ServletContext was set first.
     */
    public static String getRootPath() {
        return getInstance().servletContext.getRealPath("/");
    }

    /**
     * The first caller's context is kept; later calls with another context do not replace it.
     */
    public static <T> T getBean(HttpServletRequest request, String beanName) {
        if (beanFactory.servletContext == null) {
            beanFactory.setServletContext(request.getServletContext());
        }
        return takeBean(beanName);
    }

    /**
     * 已加载spring到servlet容器，直接用此方法 getbean 一些初始操作
     *
     * @param servletContext
     * @param beanName
     * @return
     */
    public static <T> T getBean(ServletContext servletContext, String beanName) {
        if (beanFactory.servletContext == null) {
            beanFactory.setServletContext(servletContext);
        }
        return takeBean(beanName);
    }

    public static <T> T getBean(String beanName) {
        return takeBean(beanName);
    }

    private static <T> T takeBean(String beanName) {
        // Retries the Spring lookup when only the ServletContext is known;
        // WebApplicationContextUtils returns null while no root context is registered, which ends
        // in the second exception.
        if (null == beanFactory.applicationContext) {
            if (null != beanFactory.servletContext) {
                beanFactory.initApplicationContext(beanFactory.servletContext);
            } else
                throw new RuntimeException("ServletContext未初始化!");
        }
        if (null != beanFactory.applicationContext) {
            return (T) beanFactory.applicationContext.getBean(beanName);
        } else
            throw new RuntimeException("ApplicationContext未初始化~!");
    }

    public static BaseContext getInstance() {
        return beanFactory;
    }

    public static BaseContext init(ApplicationContext applicationContext) {
        getInstance().setApplicationContext(applicationContext);
        return beanFactory;
    }

    public static BaseContext init(ServletContext servletContext) {
        getInstance().setServletContext(servletContext);
        return beanFactory;
    }

    public void setServletContext(ServletContext servletContext) {
        this.servletContext = servletContext;
        this.initApplicationContext(servletContext);
    }

    /**
     * @param servletContext
     */
    public void initApplicationContext(ServletContext servletContext) {
        // Once an ApplicationContext is set it is kept, so a later ServletContext never swaps it
        // out.
        if (null == applicationContext)
            applicationContext = WebApplicationContextUtils
                    .getWebApplicationContext(servletContext);
    }

    public void setApplicationContext(ApplicationContext applicationContext) {
        this.applicationContext = applicationContext;
    }

    public ApplicationContext getApplicationContext() {
        if (null == applicationContext) {
            this.initApplicationContext(servletContext);
        }
        return applicationContext;
    }
}
