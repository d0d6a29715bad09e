/*
 * Spring controller under /humres that handles Humres records: the add/edit form, creation,
 * update, deletion and a detail page. The org, station and Humres services and a Jackson
 * ObjectMapper come from SingletonUtils by class name. The form and detail views load the record's
 * station, and detail also loads its org, so the pages can show them. Add and delete reply with an
 * AjaxMsg written as JSON, while edit redirects to the detail page.
 */
package com.welmevex.org.action;

import com.fasterxml.jackson.databind.ObjectMapper;
import com.welmevex.org.model.Humres;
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

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.springframework.stereotype.Controller;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.servlet.ModelAndView;

/**
 * 处理人力资源相关功能的action
 *
 */
@Controller
@RequestMapping("/humres")
public class HumresAction {

	private OrgService orgService 
	= (OrgService)SingletonUtils.getSingleton("com.welmevex.org.service.impl.OrgServiceImpl");
	ObjectMapper mapper = (ObjectMapper)SingletonUtils.getSingleton("com.fasterxml.jackson.databind.ObjectMapper");

	
	private StationService stationService 
		= (StationService)SingletonUtils.getSingleton("com.welmevex.org.service.impl.StationServiceImpl");
	
	private HumresService humresService 
		= (HumresService)SingletonUtils.getSingleton("com.welmevex.org.service.impl.HumresServiceImpl");
	
	
	@RequestMapping("/addUI")
	public ModelAndView addUI(HttpServletRequest req){
		String stationId = req.getParameter("stationId");
		// The station is looked up whether or not stationId was sent, and the form receives
		// whatever getById returns.
		Station station = stationService.getById(stationId);
		ModelAndView mav = new ModelAndView("/org/humres_addUI");
		mav.addObject("station", station);
		return mav;
	}
	
	@RequestMapping("/add")
	public void add(HttpServletRequest req,HttpServletResponse resp) throws IOException{
		Humres humres = WebUtils.requestToBean(req, Humres.class);
		// When the request gives a station but no org, the org is copied from that station. For
		// example, an empty orgId with stationId S1 stores S1's orgId. The station must exist, or
		// s is null.
		if(StringUtils.isEmpty(humres.getOrgId()) 
				&& StringUtils.isNotEmpty(humres.getStationId())){
			Station s = stationService.getById(humres.getStationId());
			humres.setOrgId(s.getOrgId());
		}
		// The value returned by save is cast to String and used as the new id in both the reply
		// URL and the reply id.
		String id = (String)humresService.save(humres);
		PrintWriter out = resp.getWriter();
		// On success the message text is the new record's objname rather than a fixed string.
		AjaxMsg msg = new AjaxMsg(1, humres.getObjname());
		msg.setUrl("/humres/editUI.do?id="+id);
		msg.setId(id);
		String json = mapper.writeValueAsString(msg);
		out.print(json);
		out.close();
	}
	
	@RequestMapping("/editUI")
	public ModelAndView editUI(HttpServletRequest req){
		ModelAndView mav = new ModelAndView("/org/humres_addUI");
		String id = req.getParameter("id");
		// The id must match an existing record, because its stationId is read at once.
		Humres humres = humresService.getById(id);
		if(humres.getStationId()!=null){
			Station station = stationService.getById(humres.getStationId());
			mav.addObject("station",station);
		}
		mav.addObject("humres",humres);
		return mav;
	}
	
	@RequestMapping("/edit")
	public ModelAndView edit(HttpServletRequest req){
		String id = req.getParameter("id");
		Humres humres = humresService.getById(id);
		// The stored record is loaded first and the request is applied to it. MenuAction.edit and
		// OrgAction.edit instead build a new object from the request alone.
		humres = WebUtils.requestToBean(humres, req);
		humresService.update(humres);
		ModelAndView mav = new ModelAndView("redirect:/humres/detail.do?id="+humres.getId());
		return mav;
	}
	
	@RequestMapping("/delete")
	public void delete(HttpServletRequest req,HttpServletResponse resp) throws IOException{
		// The parameter is named ids but is treated as a single id. An empty value gives isOk 0
		// and a failure message without deleting anything.
		String id = req.getParameter("ids");
		AjaxMsg msg = new AjaxMsg(1, "删除成功!");
		PrintWriter out = resp.getWriter();
		if(StringUtils.isNotEmpty(id)){
			// The record is read before the delete so that its stationId is still available for
			// the reply URL, which points at that station's edit page.
			Humres humres = humresService.getById(id);
			humresService.delete(id);
			msg.setId(id);
			msg.setUrl("/station/editUI.do?id="+humres.getStationId());
		} else {
			msg.setIsOk(0);
			msg.setMsg("删除失败！");
		}
		String json = mapper.writeValueAsString(msg);
		out.print(json);
		out.close();
	}
	
	@RequestMapping("/detail")
	public ModelAndView detail(String id){
		Humres humres = humresService.getById(id);
		ModelAndView mav = new ModelAndView("/org/humres_detail");
		// The station and the org are each looked up only when their id is non-null, so an
		// empty-string id still triggers a lookup.
		if(humres.getStationId()!=null){
			Station station = stationService.getById(humres.getStationId());
			mav.addObject("station",station);
		}
		if(humres.getOrgId()!=null){
			Org org = orgService.getById(humres.getOrgId());
			mav.addObject("org",org);
		}
		mav.addObject("humres",humres);
		return mav;
	}
}
