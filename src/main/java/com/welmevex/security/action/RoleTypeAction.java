/*
 * Spring controller under the /roleType path that has no handler methods.
 */
package com.welmevex.security.action;

import org.springframework.stereotype.Controller;
import org.springframework.web.bind.annotation.RequestMapping;

@Controller
@RequestMapping(value = "/roleType")
public class RoleTypeAction {


}
