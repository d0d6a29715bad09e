/*
 * Spring MVC controller under /station that creates, shows, edits and deletes stations. Add and
 * delete reply with an AjaxMsg written as JSON by the mapper field. The UI handlers fill the
 * /org/station_addUI view. Edit saves the station and then redirects to editUI. Before a delete,
 * HumresService is asked whether people are still listed under the station, and if so the station
 * is kept.
 */
package com.welmevex.org.action;

import com.fasterxml.jackson.databind.ObjectMapper;
import com.welmevex.org.model.Org;
import com.welmevex.org.model.Station;
import com.welmevex.org.service.HumresService;
import com.welmevex.org.service.OrgService;
import com.welmevex.org.service.StationService;
import com.welmevex.utils.SingletonUtils;
import com.welmevex.utils.StringUtils;
import com.welmevex.web.AjaxMsg;
import com.welmevex.web.WebUtils;

import java.io.IOException;
import java.io.PrintWriter;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.springframework.stereotype.Controller;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.servlet.ModelAndView;

@Controller
@RequestMapping("/station")
public class StationAction {

	/**
	 * Each service and the ObjectMapper is looked up by implementation class name through
	 * SingletonUtils when the controller is built, so these strings must match real class names.
	 */
	private OrgService orgService=(OrgService) SingletonUtils.getSingleton("com.welmevex.org.service.impl.OrgServiceImpl");
	ObjectMapper mapper=(ObjectMapper) SingletonUtils.getSingleton("com.fasterxml.jackson.databind.ObjectMapper");
	private StationService stationService=(StationService) SingletonUtils.getSingleton("com.welmevex.org.service.impl.StationServiceImpl");
	private HumresService humresService=(HumresService) SingletonUtils.getSingleton("com.welmevex.org.service.impl.HumresServiceImpl");


	@RequestMapping("/addUI")
	public ModelAndView addUI(HttpServletRequest req) {
		String orgId = req.getParameter("orgId");
		Org org = orgService.getById(orgId);
		ModelAndView mav = new ModelAndView("/org/station_addUI");
		mav.addObject("org", org);
		return mav;
	}
	
	@RequestMapping("/add")
	public void add(HttpServletRequest req,HttpServletResponse resp) throws IOException {
		// Builds a Station from request parameters. The id returned by save is sent back as the
		// reply id and also points the client at the edit page.
		Station station=WebUtils.requestToBean(req, Station.class);
		String id=(String) stationService.save(station);
		PrintWriter out=resp.getWriter();
		AjaxMsg msg=new AjaxMsg(1,station.getObjname());
		msg.setUrl("/station/editUI.do?id="+id);
		msg.setId(id);
		String json=mapper.writeValueAsString(msg);
		out.print(json);
		out.close();
	}
	
	@RequestMapping("/editUI")
	public ModelAndView editUI(HttpServletRequest req){
		ModelAndView mav=new ModelAndView("/org/station_addUI");
		String id=req.getParameter("id");
		Station station=stationService.getById(id);
		// The edit page reuses the add view, and setModelAndView supplies the org and parent
		// station for it.
		setModelAndView(station, mav);
		mav.addObject("station", station);
		return mav;
	}
	
	/**
	 * Adds org and parent only when the station exists and the matching id is non-empty, so a
	 * station with no pid gets no parent entry.
	 */
	private void setModelAndView(Station station,ModelAndView mav){
		if(station!=null&&StringUtils.isNotEmpty(station.getOrgId())){
			Org org=orgService.getById(station.getOrgId());
			mav.addObject("org", org);
		}
		if(station!=null&&StringUtils.isNotEmpty(station.getPid())){
			Station parent=stationService.getById(station.getPid());
			mav.addObject("parent", parent);
		}
	}
	
	@RequestMapping("/edit")
	public ModelAndView edit(HttpServletRequest req) {
		String id=req.getParameter("id");
		if(StringUtils.isNotEmpty(id)){
			Station station=stationService.getById(id);
			// The stored station is loaded first and passed with the request to
			// WebUtils.requestToBean, so the update starts from the saved record rather than a
			// fresh bean.
			station=WebUtils.requestToBean(station, req);
			stationService.update(station);
		}
		
		// The redirect happens even when id is empty, and the id is URL-encoded into the query
		// string.
		ModelAndView mav = new ModelAndView("redirect:/station/editUI.do?id="+encodeParam(id));
		return mav;
	}
	
	private static String encodeParam(String value) {
		try {
			// String.valueOf turns a null value into the text null before encoding. UTF-8 is a
			// required charset, so the checked exception is only rethrown unchecked.
			return URLEncoder.encode(String.valueOf(value), "UTF-8");
		} catch (UnsupportedEncodingException e) {
			throw new IllegalStateException(e);
		}
	}
	
	@RequestMapping("/delete")
	public void delete(HttpServletRequest req,HttpServletResponse resp) throws IOException {
		AjaxMsg msg=new AjaxMsg(1,"删除成功!");
		// Despite the ids name, the parameter is used as a single station id.
		String id=req.getParameter("ids");
		PrintWriter out=resp.getWriter();
		if(StringUtils.isNotEmpty(id)){
			Station station=stationService.getById(id);
			// People still assigned to the station block deletion. This check comes before the
			// null check, so its message wins when both apply.
			if(humresService.getByStationId(id).size()>0){
				msg.setIsOk(0);
				msg.setMsg("岗位下还有人员，请先移除此岗位的人员再做操作吧！");
			}else if(station==null){
				msg.setIsOk(0);
				msg.setMsg("岗位不存在，删除失败！");
			}else{
				stationService.delete(id);
				// station was loaded before delete, so its orgId is still available to send the
				// client back to the owning org's edit page.
				msg.setUrl("/org/editUI.do?id="+station.getOrgId());
				msg.setId(id);
			}
		}else{
			msg.setIsOk(0);
			msg.setMsg("id为空，删除失败！");
		}
		String json=mapper.writeValueAsString(msg);
		out.print(json);
		out.close();
	}
	
}
