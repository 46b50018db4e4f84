/* Stand-in do servidor de repositório (stubs/): não é a API real, só o que o projeto chama. */
package com.seldevia.fc.client;

import com.seldevia.fc.common.DfException;
import com.seldevia.fc.common.DfTime;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.function.Predicate;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Lê e executa as formas de DQL que o projeto envia:
 * select &lt;atributos ou *&gt; from &lt;tipo&gt; [where &lt;condição&gt;] [order by &lt;atributo&gt; [ASC|DESC]],
 * e a qualificação &lt;tipo&gt; [where &lt;condição&gt;]
 */
class Consulta {

	private static final Pattern TOKEN = Pattern.compile("\\s*('(?:[^']|'')*'|>=|<=|[=(),*]|[^\\s'(),=<>*]+)\\s*");

	private final Repositorio repositorio;
	private final String dql;
	private final List<String> tokens = new ArrayList<String>();
	private int posicao = 0;

	private Consulta(Repositorio repositorio, String dql) throws DfException {
		this.repositorio = repositorio;
		this.dql         = dql;
		Matcher token = TOKEN.matcher(dql);
		for (int inicio = 0; inicio < dql.length(); inicio = token.end()) {
			if (!token.region(inicio, dql.length()).lookingAt())
				throw erro();
			tokens.add(token.group(1));
		}
	}

	/**
	 * @return cópias dos objetos que atendem à consulta, em ordem de criação ou na pedida
	 */
	static List<DfSysObject> executar(Repositorio repositorio, String dql, boolean qualificacao) throws DfException {
		try {
			return new Consulta(repositorio, dql).executar(qualificacao);
		}
		catch (NumberFormatException | ClassCastException e) {
			throw new DfException("Consulta DQL inválida: " + dql);
		}
	}

	private List<DfSysObject> executar(boolean qualificacao) throws DfException {
		if (!qualificacao) {
			esperar("select");
			// The select list is skipped, so each row keeps every attribute of the object and
			// getString answers for attributes never selected, whereas a DQL server returns only
			// the selected columns.
			while (!proximo().equalsIgnoreCase("from"))
				;
		}
		String tipo = proximo();
		List<Predicate<DfSysObject>> condicao = new ArrayList<Predicate<DfSysObject>>();
		// Conditions are joined only by AND, and only FOLDER, =, >= and <= are read. OR, LIKE, IN
		// or any other form raises DfException here, although DQL accepts them.
		if (vem("where"))
			do
				condicao.add(predicado());
			while (vem("and"));
		String ordem = null;
		int sentido  = 1;
		if (vem("order")) {
			esperar("by");
			ordem = proximo();
			if (vem("desc"))
				sentido = -1;
			else
				vem("asc");
		}
		if (posicao < tokens.size())
			throw erro();

		List<DfSysObject> resultado = new ArrayList<DfSysObject>();
		for (DfSysObject objeto : repositorio.objetos()) {
			boolean atende = repositorio.ehDoTipo(objeto.tipo, tipo);
			for (Predicate<DfSysObject> predicado : condicao)
				atende = atende && predicado.test(objeto);
			if (atende)
				resultado.add(new DfSysObject(objeto));
		}
		if (ordem != null) {
			final String atributo = ordem;
			final int fator       = sentido;
			Collections.sort(resultado, (a, b) -> fator * comparar(a.atributos.get(atributo), b.atributos.get(atributo)));
		}
		return resultado;
	}

	/**
	 * FOLDER('caminho'[, DESCEND]), FOLDER(ID('id')) ou &lt;atributo&gt; =|&gt;=|&lt;= &lt;valor&gt;
	 */
	private Predicate<DfSysObject> predicado() throws DfException {
		final String palavra = proximo();
		if (palavra.equalsIgnoreCase("folder")) {
			esperar("(");
			final String idPasta;
			boolean descendo = false;
			if (vem("id")) {
				esperar("(");
				idPasta = texto(proximo());
				esperar(")");
			}
			else {
				idPasta = repositorio.pasta(texto(proximo())).getId();
				if (vem(","))
					descendo = esperar("descend");
			}
			esperar(")");
			final boolean abaixo = descendo;
			return objeto -> repositorio.dentro(objeto, idPasta, abaixo);
		}
		final String operador = proximo();
		if (!operador.equals("=") && !operador.equals(">=") && !operador.equals("<="))
			throw erro();
		final Object valor = valor();
		return objeto -> {
			Object atual = objeto.atributos.get(palavra);
			if (atual == null)
				return false;
			int diferenca = comparar(atual, valor);
			return operador.equals("=") ? (diferenca == 0) : operador.equals(">=") ? (diferenca >= 0) : (diferenca <= 0);
		};
	}

	/**
	 * 'texto', DATE('data', 'padrão') ou DATEADD(day, n, DATE(...))
	 */
	private Object valor() throws DfException {
		String token = proximo();
		if (token.startsWith("'"))
			return texto(token);
		esperar("(");
		Object valor;
		if (token.equalsIgnoreCase("date")) {
			String data = texto(proximo());
			esperar(",");
			valor = Repositorio.data(new DfTime(data, texto(proximo())));
		}
		else if (token.equalsIgnoreCase("dateadd") && esperar("day") && esperar(",")) {
			int dias = Integer.parseInt(proximo());
			esperar(",");
			Calendar dia = Calendar.getInstance();
			dia.setTime((Date) valor());
			dia.add(Calendar.DAY_OF_MONTH, dias);
			valor = dia.getTime();
		}
		else
			throw erro();
		esperar(")");
		if (valor == null)
			throw erro();
		return valor;
	}

	private static int comparar(Object a, Object b) {
		if ((a instanceof Date) && (b instanceof Date))
			return ((Date) a).compareTo((Date) b);
		return String.valueOf(a).compareTo(String.valueOf(b));
	}

	private String texto(String token) throws DfException {
		if (!token.startsWith("'"))
			throw erro();
		return token.substring(1, token.length() - 1).replace("''", "'");
	}

	private String proximo() throws DfException {
		if (posicao >= tokens.size())
			throw erro();
		return tokens.get(posicao++);
	}

	private boolean vem(String palavra) {
		if ((posicao < tokens.size()) && tokens.get(posicao).equalsIgnoreCase(palavra)) {
			posicao++;
			return true;
		}
		return false;
	}

	private boolean esperar(String palavra) throws DfException {
		if (!vem(palavra))
			throw erro();
		return true;
	}

	private DfException erro() {
		return new DfException("Consulta DQL inválida: " + dql);
	}
}
