/*
 * Spring controller under /org that serves the org tree, its node data, the org add/edit form, and
 * create, update and delete requests. list returns one level of the tree. Under an org it gives
 * child orgs and then that org's stations; under a station it gives its Humres records. Each
 * record is turned into a Tree node by a private helper and serialized as JSON. The org and
 * station helpers query one level further down only to mark a node closed when it has children.
 * Services and the ObjectMapper come from SingletonUtils by class name.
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
import com.welmevex.web.Tree;
import com.welmevex.web.WebUtils;

import java.io.IOException;
import java.io.PrintWriter;
import java.util.ArrayList;
import java.util.List;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.springframework.stereotype.Controller;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.servlet.ModelAndView;

/**
 * 处理组织相关的action
 *
 */
@Controller
@RequestMapping("/org")
public class OrgAction {

	OrgService orgService 
		= (OrgService)SingletonUtils.getSingleton("com.welmevex.org.service.impl.OrgServiceImpl");
	
	HumresService humresService 
		= (HumresService)SingletonUtils.getSingleton("com.welmevex.org.service.impl.HumresServiceImpl");
	
	StationService stationService 
	= (StationService)SingletonUtils.getSingleton("com.welmevex.org.service.impl.StationServiceImpl");
	
	ObjectMapper mapper 
	= (ObjectMapper)SingletonUtils.getSingleton("com.fasterxml.jackson.databind.ObjectMapper");

	/**
	 * 主页
	 */
	@RequestMapping("/tree")
	public ModelAndView tree(HttpServletRequest req, HttpServletResponse resp){
		ModelAndView mav = new ModelAndView("/org/org_tree");
		return mav;
	}
	
	@RequestMapping("/list")
	public void list(HttpServletRequest req, HttpServletResponse resp) throws IOException{
		// pid is the id of the node being expanded and type is its kind. Any other type, including
		// a missing one, yields an empty JSON array.
		String pid = req.getParameter("pid");
		String type = req.getParameter("type");
		List<Tree> list = new ArrayList<Tree>();
		if("org".equals(type)){
			// Child orgs come before stations in the output, and both are fetched with the same
			// pid.
			List<Org> orgList = orgService.getByPid(pid);
			for(Org org:orgList){
				Tree t = orgToTree(org);
				list.add(t);
			}
			List<Station> stationList = stationService.getByOrgId(pid);
			for(Station station:stationList){
				Tree t = stationToTree(station);
				list.add(t);
			}
		} else if("station".equals(type)){
			List<Humres> humresList = humresService.getByStationId(pid);
			for(Humres humres:humresList){
				Tree t = humresToTree(humres);
				list.add(t);
			}
		}
		String json = mapper.writeValueAsString(list);
		PrintWriter out = resp.getWriter();
		out.print(json);
		out.close();
	}
	
	private Tree orgToTree(Org org){
		Tree t = new Tree();
		t.setId(org.getId());
		t.setText(org.getObjname());
		t.setIconCls("icon-folder");
		t.setType("org");
		// The type is stored on the node and repeated in its attributes map, using the same
		// org/station values that list accepts as its type parameter.
		t.getAttributes().put("type", "org");
		// Each org node costs two extra queries. If either finds a row, the state is set to
		// closed; otherwise it stays unset. For example, an org with no sub-orgs but one station
		// is still closed.
		List<Org> list = orgService.getByPid(org.getId());
		List<Station> stationList = stationService.getByOrgId(org.getId());
		if(list.size()>0||stationList.size()>0){
			t.setState("closed");
		}
		return t;
	}
	
	private Tree stationToTree(Station s){
		Tree t = new Tree();
		t.setId(s.getId());
		t.setText(s.getObjname());
		t.setIconCls("icon-station");
		t.setType("station");
		t.getAttributes().put("type", "station");
		// A station node is closed only when getByStationId finds at least one Humres record.
		List<Humres> list = humresService.getByStationId(s.getId());
		if(list.size()>0){
			t.setState("closed");
		}
		return t;
	}
	
	/**
	 * Humres nodes never get a state, since list has no branch that expands them.
	 */
	private Tree humresToTree(Humres s){
		Tree t = new Tree();
		t.setId(s.getId());
		t.setText(s.getObjname());
		t.setIconCls("icon-user");
		t.setType("humres");
		t.getAttributes().put("type", "humres");
		return t;
	}
	
	@RequestMapping("/addUI")
	public ModelAndView addUI(HttpServletRequest req){
		ModelAndView mav = new ModelAndView("/org/org_addUI");
		String pid = req.getParameter("pid");
		if(!StringUtils.isEmpty(pid)){
			Org parent = orgService.getById(pid);
			mav.addObject("parent", parent);
		}
		return mav;
	}
	
	@RequestMapping("/editUI")
	public ModelAndView eidtUI(String id){
		ModelAndView mav = new ModelAndView("/org/org_addUI");
		if(!StringUtils.isEmpty(id)){
			Org org = orgService.getById(id);
			mav.addObject("org", org);
			// The org must exist, because its pid is read straight away.
			if(!StringUtils.isEmpty(org.getPid())){
				Org parent = orgService.getById(org.getPid());
				mav.addObject("parent", parent);
			}
		}
		return mav;
	}
	
	@RequestMapping("/add")
	public void add(HttpServletRequest req,HttpServletResponse resp) throws IOException{
		Org m = WebUtils.requestToBean(req, Org.class);
		// The value returned by save, cast to String, drives both the reply URL and the reply id.
		String id = (String)orgService.save(m);
		PrintWriter out = resp.getWriter();
		AjaxMsg msg = new AjaxMsg(1, m.getObjname());
		msg.setUrl("/org/editUI.do?id="+id);
		msg.setId(id);
		String json = mapper.writeValueAsString(msg);
		out.print(json);
		out.close();
	}
	
	@RequestMapping("/edit")
	public ModelAndView edit(HttpServletRequest req){
		// A new Org is built from the request alone, unlike HumresAction.edit, which applies the
		// request to the stored record.
		Org m = WebUtils.requestToBean(req, Org.class);
		orgService.update(m);
		ModelAndView mav = new ModelAndView("redirect:/org/editUI.do?id="+m.getId());
		return mav;
	}
	
	@RequestMapping("/delete")
	public void delete(String id,HttpServletResponse resp) throws IOException{
		PrintWriter out = resp.getWriter();
		AjaxMsg msg = new AjaxMsg(1, "删除成功!");
		
		// Deletion needs both lists to be empty. An org with any child org or any station gets
		// isOk 0 and is kept.
		List<Org> orgList = orgService.getByPid(id);
		List<Station> stationList = stationService.getByOrgId(id);
		
		if(orgList.size()==0 && stationList.size()==0){
			// The org is loaded before the delete so that its pid survives for the reply URL,
			// which points at the parent's edit page.
			Org org = orgService.getById(id);
			orgService.delete(id);
			msg.setUrl("/org/editUI.do?id="+org.getPid());
			msg.setId(id);
		} else {
			msg.setIsOk(0);
			msg.setMsg("此组织有下级，请删除下级再删除吧！");
		}
		
		String json = mapper.writeValueAsString(msg);
		out.print(json);
		out.close();
	}
	
}
